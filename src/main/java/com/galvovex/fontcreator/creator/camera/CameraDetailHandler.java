/*
 * Updates the camera detail activity in response to numeric message codes. Codes 1, 7 and 16 drive
 * the upload progress dialog. Codes 2, 4, 5 and 6 report a failure by toast and close that dialog.
 * Code 3 reports finished work to the server. Code 32 adds up three static stage counters to get
 * the written count, then refreshes the progress bar, tips and template list. It then either sends
 * code 3 or asks the server for the Aliyun status.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateDetail;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

class CameraDetailHandler extends Handler {
    final ActivityPersonalFontCreateCameraDetail detail;

    CameraDetailHandler(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes not listed here do nothing beyond the base Handler call.
        switch (msg.what) {
            case 1:
                if (detail.optionsDialog != null) {
                    // arg1 is a percentage, and PutObjectResultListener computes it so that the
                    // last file gives 100.
                    int progress = msg.arg1;
                    detail.optionsDialog.setProgress(progress);
                }
                break;
            case 2:
                ToastUtil.showToast(detail, R.string.personalfont_fontcreate_upload_grzk_failed, ToastUtil.LENGTH_LONG);
                if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
                    detail.optionsDialog.dismiss();
                }
                break;
            case 3:
                // When updateState is not -1, the handler reports font info for that stage.
                // Otherwise it posts the upload info for uploadName, or fails with a toast when
                // uploadName is null or empty.
                if (detail.updateState != -1) {
                    int writtenCount = UserFontDatabase.databaseName().countWritten(detail.userId, detail.fontId);
                    int advancedCount = UserFontDatabase.databaseName().countWrittenLevel0(detail.userId, detail.fontId);
                    int intermediateCount = UserFontDatabase.databaseName().countWrittenLevel2(detail.userId, detail.fontId);
                    int level;
                    // Any countWrittenLevel0 entry gives level 3. Otherwise countWrittenLevel2
                    // entries give 2, raised to 3 when the preference fontName + "中级" + fontId is
                    // true. With neither kind of entry, the "初级" preference raises 1 to 2. For
                    // example, some level-2 entries and a false preference give level 2.
                    if (advancedCount > 0) {
                        level = 3;
                    } else if (intermediateCount > 0) {
                        level = SharedPrefsUtil.getBoolean(detail, detail.fontName + "中级" + detail.fontId, false) ? 3 : 2;
                    } else {
                        level = SharedPrefsUtil.getBoolean(detail, detail.fontName + "初级" + detail.fontId, false) ? 2 : 1;
                    }

                    FontCreateStatusManager.getInstance().getCreatedFontInfoFromServer(detail.userId, detail.fontId, detail.updateState, true, detail.fontName, detail.uploadName, writtenCount, String.valueOf(detail.fileSize), level, detail.pageListener, true);
                } else if (detail.uploadName != null && detail.uploadName.length() > 0) {
                    String joined = "";

                    for (int i = 0; i < detail.uploadName.length(); ++i) {
                        if (i < detail.uploadName.length() - 1) {
                            joined = joined + detail.uploadName.charAt(i) + "_";
                        } else {
                            joined = joined + detail.uploadName.charAt(i);
                        }
                    }

                    // completeCount is the decimal string written in code 32, and Integer.valueOf
                    // parses it back, so it must hold digits by now. The server reply goes to
                    // stageListener.
                    FontCreateStatusManager.getInstance().postAliyunUploadInfoToServer(UserSession.getInstance().getUserId(), detail.fontId, detail.fontName, detail.uploadName, Integer.valueOf(detail.completeCount).intValue(), String.valueOf(detail.fileSize), detail.getStageIndex(), 0, true, detail.stageListener);
                } else {
                    // With neither a pending stage nor an upload name there is nothing to send, so
                    // the dialog closes with the upload-info failure toast.
                    if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
                        detail.optionsDialog.dismiss();
                    }

                    ToastUtil.showToast(detail, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
                }
                break;
            case 4:
                ToastUtil.showToast(detail, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
                if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
                    detail.optionsDialog.dismiss();
                }
                break;
            case 5:
                ToastUtil.showToast(detail, R.string.network_bad, ToastUtil.LENGTH_LONG);
                if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
                    detail.optionsDialog.dismiss();
                }
                break;
            case 6:
                ToastUtil.showToast(detail, R.string.personalfont_fontcreate_get_token_failed, ToastUtil.LENGTH_LONG);
                if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
                    detail.optionsDialog.dismiss();
                }
                break;
            case 7:
                if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
                    detail.optionsDialog.setCancelEnabled(true);
                }
                break;
            case 16:
                // A new Handler on the current thread posts DismissDialogRunnable to run 500 ms
                // later instead of acting now.
                Handler handler = new Handler();
                handler.postDelayed(new DismissDialogRunnable(this), 500);
                break;
            case 32:
                // The stage counters are static fields of the activity class, so their sum is
                // shared by every instance. The sum is kept in completeCount as a string for code
                // 3.
                int partialCount = ActivityPersonalFontCreateCameraDetail.stage1Progress + ActivityPersonalFontCreateCameraDetail.stage2Progress;
                int completeCount = partialCount + ActivityPersonalFontCreateCameraDetail.stage3Progress;
                detail.completeCount = "" + completeCount;
                // The percentage of the 6886-character total is truncated: 898 written gives 89800
                // / 6886 = 13.
                detail.numberProgressBar.setProgress(completeCount * 100 / 6886);
                // With nothing written, the update button is disabled and gets the other text
                // color. Any written character enables it with -1, which is opaque white as an
                // ARGB int.
                if (completeCount == 0) {
                    detail.updateView.setEnabled(false);
                    detail.updateView.setTextColor(-10066330);
                } else {
                    detail.updateView.setEnabled(true);
                    detail.updateView.setTextColor(-1);
                }

                int userId = UserSession.getInstance().getUserId();
                // A changed threshold reloads the templates in the first fragment, while an
                // unchanged one only refreshes its adapter. fragments.get(0) must be a
                // CameraTemplateFragment.
                if (detail.fontState != FontConfig.getInstance().getCurrentThreshold(userId, detail.fontId)) {
                    detail.fontState = FontConfig.getInstance().getCurrentThreshold(userId, detail.fontId);
                    ((CameraTemplateFragment) detail.fragments.get(0)).loadTemplates();
                } else {
                    ((CameraTemplateFragment) detail.fragments.get(0)).refreshAdapter();
                }

                // fontState now equals the current threshold. The tip counts the characters left
                // to the next tier, e.g. threshold 898 with 1000 written gives 851 left and
                // 1000/1851. Any threshold other than 0, 898, 1851 or 6886 leaves both texts
                // unchanged.
                if (detail.fontState == 0) {
                    detail.tipView.setText(String.format("再写%d个字即可生成初级字体", 898 - completeCount));
                    detail.progressText.setText(String.format("进度：初级 %d/%d", completeCount, 898));
                } else {
                    if (detail.fontState == 898) {
                        detail.tipView.setText(String.format("再写%d个字即可生成中级字体", 1851 - completeCount));
                        detail.progressText.setText(String.format("进度：中级 %d/%d", completeCount, 1851));
                    } else {
                        if (detail.fontState == 1851) {
                            detail.tipView.setText(String.format("再写%d个字即可生成高级字体", 6886 - completeCount));
                            detail.progressText.setText(String.format("进度：高级 %d/%d", completeCount, 6886));
                        } else {
                            if (detail.fontState == 6886) {
                                // Once all 6886 are written, the tip shows fixed text instead of a
                                // count of zero.
                                if (completeCount == 6886) {
                                    detail.tipView.setText("0字生成高级字体");
                                    detail.progressText.setText(String.format("进度：高级 %d/%d", completeCount, 6886));
                                } else {
                                    detail.tipView.setText(String.format("再写%d个字即可生成高级字体", 6886 - completeCount));
                                    detail.progressText.setText(String.format("进度：高级 %d/%d", completeCount, 6886));
                                }
                            }
                        }
                    }
                }

                // The static loaded flag lets one pass take the stage index and possibly send code
                // 3. The flag is then cleared, so later passes query the Aliyun status through
                // takeListener instead.
                if (ActivityPersonalFontCreateDetail.loaded) {
                    detail.updateState = detail.getStageIndex();
                    // Code 3 is sent only when updateState and createState are both positive,
                    // after making sure a non-cancelable progress dialog exists with
                    // UploadCancelListener3 as its cancel callback.
                    if (detail.updateState > 0 && detail.createState > 0) {
                        if (detail.optionsDialog == null) {
                            detail.optionsDialog = new DialogBuilder.Builder(detail).setCancelable(false).setStyle(2).setCallback(new UploadCancelListener3(this)).create();
                        }

                        Message message = new Message();
                        message.what = 3;
                        detail.messageHandler.sendMessage(message);
                    }

                    ActivityPersonalFontCreateDetail.loaded = false;
                } else {
                    FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(detail.fontId, true, detail.takeListener);
                }
        }
    }
}
