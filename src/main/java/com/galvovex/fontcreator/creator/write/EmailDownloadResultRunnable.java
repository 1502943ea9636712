/*
 * Shows the outcome of an email-download request on the UI thread. Result code 0 opens a
 * SendEmailDialog, code 1 shows the send-failed string, and any other code shows the server's own
 * message. A failed call shows a network toast.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SendEmailDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class EmailDownloadResultRunnable implements Runnable {

    final EmailDownloadCallback owner;
    final boolean success;
    final PersonalFontEmailDownloadTTFInfoResult result;
    final boolean showError;

    EmailDownloadResultRunnable(EmailDownloadCallback owner, boolean success, PersonalFontEmailDownloadTTFInfoResult result, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed before any branching, so it is closed on every path,
        // including a null body.
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            if (result == null) {
                // With showError false, a null body gives no feedback at all.
                if (showError) {
                    ToastUtil.showToast(owner.activity,
                            R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                switch (Integer.valueOf(result.result)) {
                    case 0:
                        // Both of this dialog's buttons only dismiss it, so the user returns to
                        // the same screen either way.
                        new SendEmailDialog.Builder(owner.activity)
                                .setPositiveButton("确定", new EmailDownloadConfirmListener(this))
                                .setNegativeButton(new EmailDownloadCancelListener(this))
                                .setCancelable(false).create().show();
                        break;
                    case 1:
                        ToastUtil.showToast(owner.activity,
                                R.string.personalfont_fontcreate_email_download_ttf_failed,
                                ToastUtil.LENGTH_LONG);
                        break;
                    default:
                        ToastUtil.showToast(owner.activity,
                                result.msg, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {//网络异常
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh,
                    ToastUtil.LENGTH_LONG);
        }
    }
}
