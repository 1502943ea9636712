/*
 * Applies the upload-info post result on the UI thread of the get-font screen. Like the
 * create-info path, it closes a showing level dialog after 500 ms, and it shows a toast for a
 * failed request or for a null result when needShowError is set. Result 0 stores the server date
 * as the font's update time in FontConfig, logs it, shows a success toast and broadcasts the
 * UPDATE_FONT_LIST action. Results 1 and 2 show their own failure toasts.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;
import android.os.Handler;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

class UploadInfoUiRunnable implements Runnable {
    final UploadInfoCallback owner;
    final boolean success;
    final PersonalFontCreatePostAliyunUploadInfoResult aliyunUploadInfoResult;
    final boolean needShowError;

    UploadInfoUiRunnable(final UploadInfoCallback owner, final boolean success, final PersonalFontCreatePostAliyunUploadInfoResult aliyunUploadInfoResult, final boolean needShowError) {
        this.owner = owner;
        this.success = success;
        this.aliyunUploadInfoResult = aliyunUploadInfoResult;
        this.needShowError = needShowError;
    }

    @Override
    public void run() {
        if (this.owner.activity.levelDialog != null && this.owner.activity.levelDialog.isShowing()) {
            // This Handler binds to the UI thread's looper because the runnable is run through
            // runOnUiThread.
            new Handler().postDelayed(new DelayedDismissUploadLoadingRunnable(this), 500L);
        }
        if (this.success) {
            if (this.aliyunUploadInfoResult == null) {
                if (this.needShowError) {
                    ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                // getResult is parsed as an integer. Codes outside 0, 1 and 2 reach default and do
                // nothing.
                switch (Integer.valueOf(this.aliyunUploadInfoResult.getResult())) {
                    case 0: {
                        // fontId is parsed with Integer.valueOf, so it must hold a decimal
                        // integer. The server date is stored under both the user and the font.
                        FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(owner.activity.fontId), this.aliyunUploadInfoResult.getDate());
                        Logger.logError("check error", "font id: " + owner.activity.fontId +
                                "  update return server date: " + this.aliyunUploadInfoResult.getDate());
                        ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_upload_grzk_sucess, ToastUtil.LENGTH_LONG);
                        final Intent intent = new Intent();
                        // The broadcast is implicit, carrying only an action, so any receiver
                        // registered for this action receives it.
                        intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
                        owner.activity.sendBroadcast(intent);
                        break;
                    }
                    case 1:
                        ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_upload_info_failed,ToastUtil.LENGTH_LONG);
                        break;
                    case 2:
                        ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_upload_info_server_failed,ToastUtil.LENGTH_LONG);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // A failed request here shows network_bad_null_refresh, while the create-info path
            // shows network_bad.
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh,ToastUtil.LENGTH_LONG);
        }
    }
}
