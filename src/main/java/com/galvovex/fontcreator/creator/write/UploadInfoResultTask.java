/*
 * Applies the server's answer to the posted upload info on the UI thread. It first closes the
 * upload dialog. It then shows a toast for a failed request, an error for an empty reply when
 * showError is set, or the message for the result code. Result 0 marks a completed upload: it
 * records the server date as the font's update time, may sync OSS state, broadcasts a font list
 * update, saves the current state and character index, and finishes the activity.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

class UploadInfoResultTask implements Runnable {

    final PostUploadInfoCallback owner;
    final boolean success;
    final PersonalFontCreatePostAliyunUploadInfoResult result;
    final boolean showError;

    UploadInfoResultTask(PostUploadInfoCallback owner, boolean success, PersonalFontCreatePostAliyunUploadInfoResult result, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        // The dialog is closed before any outcome is handled, so every path, including unknown
        // result codes, leaves it dismissed.
        if (this.owner.activity.writeView != null && this.owner.activity.writeView.isShowing()) {
            this.owner.activity.writeView.dismiss();
        }
        if (this.success) {
            if (this.result == null) {
                if (this.showError) {
                    ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                switch (Integer.valueOf(result.getResult()).intValue()) {
                    case 0:
                        FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), this.owner.activity.fontId, result.getDate());
                        Logger.logError("check error", "font id: " + this.owner.activity.fontId + "  update return server date: " + this.result.getDate());
                        ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_grzk_sucess, ToastUtil.LENGTH_LONG);
                        int writeCount = UserFontDatabase.getInstance().countWritten(this.owner.activity.userId, this.owner.activity.fontId);
                        // Only fonts with more than 500 written characters are synced between OSS
                        // and local storage here; exactly 500 does not trigger it.
                        if (writeCount > 500) {
                            FontCreateStatusManager.getInstance().syncOssLocal("" + this.owner.activity.fontId);
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
                        this.owner.activity.sendBroadcast(intent);
                        // Both preference keys join fontId, a fixed name and userId; for example,
                        // font 12 and user 7 give 12local_current_state7, so each user and font
                        // keep separate values.
                        SharedPrefsUtil.putInt(this.owner.activity, this.owner.activity.fontId + "local_current_state" + this.owner.activity.userId, this.owner.activity.currentState);
                        SharedPrefsUtil.putInt(this.owner.activity, this.owner.activity.fontId + "local_char_index" + this.owner.activity.userId, this.owner.activity.charIndex);
                        this.owner.activity.finish();
                        return;
                    case 1:
                        ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
                        return;
                    case 2:
                        ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);
                        return;
                    // Other result codes change nothing beyond the dismissed dialog.
                    default:
                        return;
                }
            }
        } else {
            // A false success flag means the request itself failed, so the network error toast is
            // shown.
            ToastUtil.showToast(this.owner.activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }
}
