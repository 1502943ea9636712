/*
 * Handles an email TTF download reply. It closes the shared loading dialog, then shows an email
 * dialog, a fixed toast or the server's message, depending on the result code.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SendEmailDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class EmailDownloadResultTask implements Runnable {
    final EmailDownloadCallback owner;
    final boolean success;
    final PersonalFontEmailDownloadTTFInfoResult result;
    final boolean showError;
    EmailDownloadResultTask(
            EmailDownloadCallback callback,
            boolean success,
            PersonalFontEmailDownloadTTFInfoResult result,
            boolean showError) {
        this.owner = callback;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        // The loading dialog closes first on every path, failures included.
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            if (result == null) {
                // A null result gives a return-error toast only when showError is set, and
                // otherwise nothing is shown.
                if (showError) {
                    ToastUtil.showToast(owner.detail, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                // result.result is converted with Integer.valueOf. Code 0 opens a non-cancelable
                // SendEmailDialog whose two buttons only close it, and code 1 gives the fixed
                // download-failed toast.
                switch (Integer.valueOf(result.result)) {
                    case 0:
                        new SendEmailDialog.Builder(owner.detail).setPositiveButton("确定", new EmailOkListener(this)).setNegativeButton(new EmailDismissListener(this)).setCancelable(false).create().show();
                        break;
                    case 1:
                        ToastUtil.showToast(owner.detail, R.string.personalfont_fontcreate_email_download_ttf_failed, ToastUtil.LENGTH_LONG);
                        break;
                    default:
                        // Any other code shows the msg text supplied by the server.
                        ToastUtil.showToast(owner.detail, result.msg, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {
            // A failed request shows the network toast.
            ToastUtil.showToast(owner.detail, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }

    }
}
