/*
 * Handler, bound to the looper of the thread that creates it, that turns numbered messages from
 * the upload flow into dialog and toast updates. Background code posts these codes, for example
 * AliyunTokenResultRunnable sends 4, 6 and 7, so waitDialog is only changed on this handler's
 * thread. Code 3 sends the font's upload information to the server, and selectedLevel chooses
 * which request is made.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Handler;
import android.os.Message;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

class UploadHandler extends Handler {

    final ActivityPersonalFontCreateGetFont activity;

    UploadHandler(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.waitDialog != null) {
                    // arg1 carries the progress value. The update is skipped while the dialog has
                    // not been built yet.
                    int progress = msg.arg1;
                    activity.waitDialog.setProgress(progress);
                }
                break;
            case 2:
                ToastUtil.showToast(activity,
                        R.string.personalfont_fontcreate_upload_grzk_failed,
                        ToastUtil.LENGTH_LONG);
                // Codes 2, 4, 5 and 6 follow the same pattern: a long toast, then the wait dialog
                // is dismissed if it is showing.
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
                break;
            case 3:
                // A selectedLevel other than -1 sends the created-font info for that level to
                // userCallback. A level of -1 with a non-empty fontCode posts upload info to
                // checkCallback. Otherwise the dialog closes and an upload-info failure toast is
                // shown.
                if (activity.selectedLevel != -1) {
                    int count = UserFontDatabase.getInstance().countWritten(activity.userId, activity.fontId);
                    int cntLevel0 = UserFontDatabase.getInstance().countWrittenLevel0(activity.userId, activity.fontId);
                    int cntLevel2 = UserFontDatabase.getInstance().countWrittenLevel2(activity.userId, activity.fontId);
                    int curLevel = 1;
                    // Level rule: any count from countWrittenLevel0 gives 3. Otherwise any level-2
                    // count gives 2, or 3 if the prefs flag keyed by fontName, the mid-level label
                    // and fontId is true. Otherwise the level is 1, or 2 if the matching
                    // first-level flag is true. Example: cntLevel0 is 0, cntLevel2 is 4 and the
                    // mid-level flag is true, so curLevel is 3.
                    if (cntLevel0 > 0) {
                        curLevel = 3;//高级
                    } else if (cntLevel2 > 0) {
                        curLevel = SharedPrefsUtil.getBoolean(activity, activity.fontName + "中级" + activity.fontId, false) ? 3 : 2;//中级
                    } else {
                        curLevel = SharedPrefsUtil.getBoolean(activity, activity.fontName + "初级" + activity.fontId, false) ? 2 : 1;//初级
                    }
                    FontCreateStatusManager.getInstance().getCreatedFontInfoFromServer(activity.userId,
                            activity.fontId, activity.selectedLevel, true, activity.fontName, activity.fontCode,
                            count, String.valueOf(activity.fontFileSize), curLevel,
                            activity.userCallback, false);
                } else if (activity.fontCode != null && activity.fontCode.length() > 0) {
                    // codes joins the characters of fontCode with underscores; for example, a
                    // three-character code abc becomes a_b_c.
                    String codes = "";
                    for (int i = 0; i < activity.fontCode.length(); i++) {
                        if (i < activity.fontCode.length() - 1) {
                            codes += activity.fontCode.charAt(i) + "_";
                        } else {
                            codes += activity.fontCode.charAt(i);
                        }
                    }

                    // This branch takes the user id from UserSession instead of activity.userId,
                    // both for the counts and for the upload call.
                    int userId = UserSession.getInstance().getUserId();
                    int count = UserFontDatabase.getInstance().countWritten(userId, activity.fontId);
                    int cntLevel0 = UserFontDatabase.getInstance().countWrittenLevel0(userId, activity.fontId);
                    int cntLevel2 = UserFontDatabase.getInstance().countWrittenLevel2(userId, activity.fontId);
                    int curLevel = 1;
                    if (cntLevel0 > 0) {
                        curLevel = 3;//高级
                    } else if (cntLevel2 > 0) {
                        curLevel = SharedPrefsUtil.getBoolean(activity, activity.fontName + "中级" + activity.fontId, false) ? 3 : 2;//中级
                    } else {
                        curLevel = SharedPrefsUtil.getBoolean(activity, activity.fontName + "初级" + activity.fontId, false) ? 2 : 1;//初级
                    }
                    FontCreateStatusManager.getInstance().postAliyunUploadInfoToServer(
                            UserSession.getInstance().getUserId(), activity.fontId, activity.fontName, activity.fontCode,
                            count, String.valueOf(activity.fontFileSize), activity.selectedLevel, curLevel, true, activity.checkCallback);
                } else {
                    if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                        activity.waitDialog.dismiss();
                    }
                    ToastUtil.showToast(activity,
                            R.string.personalfont_fontcreate_upload_info_failed,
                            ToastUtil.LENGTH_LONG);
                }
                break;
            case 4:
                ToastUtil.showToast(activity,
                        R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
                break;
            case 5:
                ToastUtil.showToast(activity,
                        R.string.network_bad, ToastUtil.LENGTH_LONG);
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
                break;
            case 6:
                ToastUtil.showToast(activity,
                        R.string.personalfont_fontcreate_get_token_failed,
                        ToastUtil.LENGTH_LONG);
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
                break;
            case 7:
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    // Code 7 enables the dialog's cancel button once an upload task exists for
                    // UploadCancelListener to cancel.
                    activity.waitDialog.setCancelEnabled(true);
                }
                break;
            case 16:
                // Code 16 closes the wait dialog 500 ms later through DismissProgressRunnable. The
                // new Handler uses the looper of the thread running this handler.
                new Handler().postDelayed(new DismissProgressRunnable(this), 500);
                break;
        }
    }
}
