/*
 * Turns message codes from the upload callbacks into UI and server steps. Codes 1 and 7 update the
 * progress dialog, while 2, 4, 5 and 6 show an error toast and close it; 16 closes it after a
 * delay. Code 32 creates the non-cancelable dialog once and requests the upload path, and 33
 * requests the path again. Code 3, sent when uploads finish, posts the results to the server,
 * choosing the call by pendingIndex.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

class WritingHandler extends Handler {

    final ActivityPersonalFontCreateWriting activity;

    WritingHandler(ActivityPersonalFontCreateWriting activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Progress messages that arrive before the dialog exists are dropped.
                if (activity.writeView != null) {
                    int arg1 = msg.arg1;
                    activity.writeView.setProgress(arg1);
                }
                break;
            case 2:
                ToastUtil.showToast(activity, R.string.personalfont_fontcreate_upload_grzk_failed, ToastUtil.LENGTH_LONG);
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }
                break;
            case 3:
                // A pendingIndex other than -1 means a numbered file went up, so the font info is
                // fetched from the server through pathCallback. A pendingIndex of -1 means the
                // data file and sample images went up, so the upload info is posted through
                // fontCallback.
                if (activity.pendingIndex != -1) {
                    int writeCount = UserFontDatabase.getInstance().countWritten(activity.userId, activity.fontId);
                    int btCountCompressed = UserFontDatabase.getInstance().countWrittenLevel0(activity.userId, activity.fontId);
                    int btCount2 = UserFontDatabase.getInstance().countWrittenLevel2(activity.userId, activity.fontId);
                    int levelIndex;

                    // Level choice: any level 0 count gives 3. Otherwise, a level 2 count gives 3
                    // if the preference keyed by fontName, a marker word and fontId is true, and 2
                    // if not. Failing both, the second such preference gives 2, else 1. Example:
                    // no level 0 rows, 5 level 2 rows and the flag unset give 2.
                    if (btCountCompressed > 0) {
                        levelIndex = 3;
                    } else if (btCount2 > 0) {
                        String changZhongji = activity.fontName + "中级" + activity.fontId;
                        // A missing flag reads as false.
                        boolean isChanGZhongji = SharedPrefsUtil.getBoolean(activity, changZhongji, false);
                        if (isChanGZhongji) {
                            levelIndex = 3;
                        } else
                            levelIndex = 2;
                    } else {
                        String changChuji = activity.fontName + "初级" + activity.fontId;
                        boolean isChanGChuji = SharedPrefsUtil.getBoolean(activity, changChuji, false);
                        if (isChanGChuji) {
                            levelIndex = 2;
                        } else
                            levelIndex = 1;
                    }
                    // fileLength is sent as text, together with levelIndex, the written count and
                    // writeFilePath.
                    FontCreateStatusManager.getInstance().getCreatedFontInfoFromServer(activity.userId, activity.fontId,
                            activity.currentState, true, activity.fontName, activity.writeFilePath, writeCount,
                            activity.fileLength + "", levelIndex, activity.pathCallback, false);
                } else {

                    if (activity.writeFilePath != null && activity.writeFilePath.length() > 0) {
                        String str = "";
                        for (int i = 0; i < activity.writeFilePath.length(); i++) {
                            if (i < activity.writeFilePath.length() - 1) {
                                str += activity.writeFilePath.charAt(i) + "_";
                            } else {
                                str += activity.writeFilePath.charAt(i);
                            }
                        }
                    }


                    int writeCount = UserFontDatabase.getInstance().countWritten(activity.userId, activity.fontId);

                    int btCountCompressed = UserFontDatabase.getInstance().countWrittenLevel0(activity.userId, activity.fontId);
                    int btCount2 = UserFontDatabase.getInstance().countWrittenLevel2(activity.userId, activity.fontId);
                    int writeLevelIndex;
                    // The same level rule as the branch above, applied for the upload info post.
                    if (btCountCompressed > 0) {
                        writeLevelIndex = 3;
                    } else if (btCount2 > 0) {
                        String changZhongji = activity.fontName + "中级" + activity.fontId;
                        boolean isChanGZhongji = SharedPrefsUtil.getBoolean(activity, changZhongji, false);
                        if (isChanGZhongji) {
                            writeLevelIndex = 3;
                        } else
                            writeLevelIndex = 2;
                    } else {
                        String changChuji = activity.fontName + "初级" + activity.fontId;
                        boolean isChanGChuji = SharedPrefsUtil.getBoolean(activity, changChuji, false);
                        if (isChanGChuji) {
                            writeLevelIndex = 2;
                        } else
                            writeLevelIndex = 1;
                    }
                    // The user id here comes from UserSession, while the counts above use
                    // activity.userId.
                    FontCreateStatusManager.getInstance().postAliyunUploadInfoToServer(UserSession.getInstance().getUserId(), activity.fontId,
                            activity.fontName, activity.writeFilePath, writeCount, activity.fileLength + "",
                            activity.currentState, writeLevelIndex, true, activity.fontCallback);
                }


                break;
            case 4:
                // Codes 4 and 5 both show the network error toast and close the dialog.
                ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }
                break;
            case 5:
                ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }
                break;
            case 6:
                ToastUtil.showToast(activity, R.string.personalfont_fontcreate_get_token_failed, ToastUtil.LENGTH_LONG);
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }
                break;
            case 7:
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    // Only a dialog that is already showing is switched into uploading mode.
                    activity.writeView.setUploading(true);
                }
                break;
            case 16:
                // The new Handler binds to the thread handling this message. The 500 ms delay
                // keeps the dialog on screen briefly before DismissDialogTask closes it.
                Handler handler = new Handler();
                handler.postDelayed(new DismissDialogTask(this), 500);
                break;
            case 32:
                // The dialog is created only once. A second 32 while it exists does nothing, not
                // even a new path request. Cancelling the dialog runs CancelUploadListener.
                if (activity.writeView == null) {
                    activity.writeView = new DialogBuilder.Builder(activity).setCancelable(false).setType(2).setCallback(new CancelUploadListener(this)).create();
                    FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), activity.fontId, true, activity.saveCallback);
                }
                break;
            case 33:
                // Code 33 requests the upload path again and leaves the dialog as it is.
                FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), activity.fontId, true, activity.saveCallback);
                break;

            // Unknown codes are ignored.
            default:
        }
    }
}
