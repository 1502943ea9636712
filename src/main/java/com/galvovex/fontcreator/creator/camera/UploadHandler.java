/*
 * Drives the get-font screen's upload progress from messages handled on this handler's thread.
 * Each what code either moves the level dialog's progress, closes the dialog with a toast, enables
 * its cancel, or (code 3) starts the follow-up server call. With a selected level, code 3 reports
 * the created-font info through createCallback; without one, it posts the upload info through
 * downloadCallback. Failure codes 2, 4, 5 and 6 each check that the dialog exists and is showing
 * before dismissing it.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

/**
 * 功能消息更新器handler
 */
class UploadHandler extends Handler {
    final ActivityPersonalFontCreateCameraGetFont activity;

    UploadHandler(ActivityPersonalFontCreateCameraGetFont activitypersonalfontcreatecameragetfont) {
        super();
        activity = activitypersonalfontcreatecameragetfont;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // arg1 is passed straight to setProgress; a message that arrives before the dialog
            // exists is ignored.
            case 1:
                if (activity.levelDialog != null) {
                	int incValue=message.arg1;
                    activity.levelDialog.setProgress(incValue);
                }
                break;

            case 3:
                // selectedLevel -1 marks no level chosen and switches to the upload-info branch
                // below.
                if (activity.selectedLevel != -1) {
                    int finishCount = UserFontDatabase.databaseName().countWritten(activity.userId, activity.fontId);
                    int grzk = UserFontDatabase.databaseName().countWrittenLevel0(activity.userId, activity.fontId);
                    int zhongji = UserFontDatabase.databaseName().countWrittenLevel2(activity.userId, activity.fontId);
                    // first is 3 when any level-0 character is written. Otherwise, if level-2
                    // characters exist, it is 3 or 2 by the saved flag keyed by font name, 中级 and
                    // font id; otherwise it is 2 or 1 by the flag keyed with 初级. For example, no
                    // level-0 characters, some level-2 characters and an unset flag give 2.
                    int first;
                    if (grzk > 0)
                        first = 3;
                    else if (zhongji > 0)
                        first = SharedPrefsUtil.getBoolean(activity,
                                (new StringBuilder(String.valueOf(activity.fontName))).append("中级").append(activity.fontId).toString(),
                                false) ? 3 : 2;
                    else
                        first = SharedPrefsUtil.getBoolean(activity,
                                (new StringBuilder(String.valueOf(activity.fontName))).append("初级").append(activity.fontId).toString(),
                                false) ? 2 : 1;
                    // finishCount sends the total number of written characters for this user and
                    // font, and startTime goes as its decimal string.
                    FontCreateStatusManager.getInstance().getCreatedFontInfoFromServer(activity.userId, activity.fontId,
                            activity.selectedLevel, true, activity.fontName, activity.uploadKey, finishCount, String.valueOf(activity.startTime), first,
                            activity.createCallback, true);
                } else {
                    if (activity.uploadKey != null && activity.uploadKey.length() > 0) {
                        String tharray = "";
                        for (int i = 0; i < activity.uploadKey.length(); i++) {
                            if (i < activity.uploadKey.length() - 1)
                                tharray = (new StringBuilder(String.valueOf(tharray))).append(activity.uploadKey.charAt(i)).append("_").toString();
                            else
                                tharray = (new StringBuilder(String.valueOf(tharray))).append(activity.uploadKey.charAt(i)).toString();
                        }

                        // savedPath must hold decimal text, as it is parsed to an int for this
                        // call.
                        FontCreateStatusManager.getInstance().postAliyunUploadInfoToServer(UserSession.getInstance().getUserId(), activity.fontId,
                                activity.fontName, activity.uploadKey, Integer.valueOf(activity.savedPath).intValue(), String.valueOf(activity.startTime),
                                activity.selectedLevel, 0, true, activity.downloadCallback);
                    } else {
                        // A null or empty upload key cannot be reported, so the dialog closes and
                        // an upload-info failure toast is shown.
                        if (activity.levelDialog != null && activity.levelDialog.isShowing())
                            activity.levelDialog.dismiss();
                        ToastUtil.showToast(activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
                    }
                }
                break;
            case 4:
                ToastUtil.showToast(activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
                if (activity.levelDialog != null && activity.levelDialog.isShowing())
                    activity.levelDialog.dismiss();
                break;
            case 5:
                ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
                if (activity.levelDialog != null && activity.levelDialog.isShowing())
                    activity.levelDialog.dismiss();
                break;
            case 6:
                ToastUtil.showToast(activity, R.string.personalfont_fontcreate_get_token_failed, ToastUtil.LENGTH_LONG);
                if (activity.levelDialog != null && activity.levelDialog.isShowing())
                    activity.levelDialog.dismiss();
                break;
            case 7:
                // The dialog's cancel is enabled only while it is showing. A hidden dialog is left
                // alone.
                if (activity.levelDialog != null && activity.levelDialog.isShowing()) {
                    activity.levelDialog.setCancelEnabled(true);
                    return;
                }
                break;
            case 16:
            	// new Handler() binds to the looper of the thread handling this message, so the
            	// dismissal runs there 500 ms later. It dismisses without the null and showing
            	// checks the other codes make.
            	new Handler().postDelayed(new DismissProgressRunnable(this), 500L);
                break;
            case 2:
                ToastUtil.showToast(activity, R.string.personalfont_fontcreate_upload_grzk_failed, ToastUtil.LENGTH_LONG);
                if (activity.levelDialog != null && activity.levelDialog.isShowing())
                    activity.levelDialog.dismiss();
                break;

            // Any code not listed is ignored after the base handling.
            default:
                break;
        }
    }
}
