/*
 * Applies a create-info post result on the UI thread. If the activity's level dialog is showing,
 * it first schedules that dialog to close half a second later. It then branches: a failed request
 * shows the network toast, and a null result shows the return-error toast only when needShowError
 * is set. Result 0 starts a status refresh and opens a tip dialog, while results 1 and 2 each show
 * their own failure toast.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Handler;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.commview.FontTipDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;

class CreateInfoUiRunnable implements Runnable {
    final CreateInfoCallback callback;
    final boolean success;
    final PersonalFontCreatePostAliyunCreateInfoResult aliyunCreateInfoResult;
    final boolean needShowError;

    CreateInfoUiRunnable(final CreateInfoCallback callback, final boolean success, final PersonalFontCreatePostAliyunCreateInfoResult aliyunCreateInfoResult, final boolean needShowError) {
        this.callback = callback;
        this.success = success;
        this.aliyunCreateInfoResult = aliyunCreateInfoResult;
        this.needShowError = needShowError;
    }



    @Override
    public void run() {
        // The null and isShowing checks mean the delayed dismiss is scheduled only for a dialog
        // that is open now.
        if (this.callback.activity.levelDialog != null && this.callback.activity.levelDialog.isShowing()) {
            // new Handler() binds to the current thread's looper, which is the UI thread because
            // this runs via runOnUiThread. The delay is in milliseconds.
            new Handler().postDelayed(new DelayedDismissCreateLoadingRunnable(this), 500L);
        }
        if (this.success) {
            if (this.aliyunCreateInfoResult == null) {
                if (this.needShowError) {
                    ToastUtil.showToast(this.callback.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                // getResult is parsed as an integer. Codes other than 0, 1 and 2 reach default and
                // show nothing.
                switch (Integer.valueOf(this.aliyunCreateInfoResult.getResult())) {
                    case 0:
                        // Asks the server for this font's create status. The reply goes to the
                        // activity's refreshCallback, independently of the dialog shown next.
                        FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(this.callback.activity.fontId, true, this.callback.activity.refreshCallback);
                        final FontTipDialog.Builder builder = new FontTipDialog.Builder(this.callback.activity);
                        // The positive button and the close button both only dismiss the dialog.
                        builder.setPositiveButton("\u786e\u5b9a", new ConfirmDialogListener(this)).setCloseButton(new DialogDismissListener(this)).setCancelable2(false);
                        FontTipDialog fontTipDialog = builder.create();
                        fontTipDialog.show();
                        break;
                    case 1:
                        ToastUtil.showToast(this.callback.activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
                        break;
                    case 2:
                        ToastUtil.showToast(this.callback.activity, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);
                        break;
                    default:
                        break;
                }
            }
        } else {
            ToastUtil.showToast(this.callback.activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }
}
