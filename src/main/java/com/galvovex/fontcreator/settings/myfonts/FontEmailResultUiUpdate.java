/*
 * Runs on the UI thread to close the loading dialog and report the outcome of a request to email
 * the TTF. A failed request shows a network toast. A successful request is branched on the
 * server's result code, with a null result handled separately.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SendEmailDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class FontEmailResultUiUpdate implements Runnable {
    final FontEmailCallback callback;
    final boolean success;
    final PersonalFontEmailDownloadTTFInfoResult result;
    /**
     * Controls only the toast for a successful call with no parsed result; every other branch
     * shows its message regardless.
     */
    final boolean showErrorToast;
    FontEmailResultUiUpdate(FontEmailCallback callback, boolean success,
            PersonalFontEmailDownloadTTFInfoResult result, boolean showErrorToast) {
        super();
        this.callback = callback;
        this.success = success;
        this.result = result;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void run() {
        // The dialog is dismissed first on every path so it never outlives the request.
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            // success with a null result means the body was empty or could not be parsed. Whether
            // the user hears about it depends on the caller's showErrorToast.
            if (result == null) {

                if (showErrorToast) {
                    ToastUtil.showToast(callback.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                Integer code = Integer.valueOf(result.result);
                // Code 0 opens the confirmation dialog, code 1 shows the fixed failure toast, and
                // any other code shows the server's own msg text.
                switch (code) {
                case 0:
                    // The dialog is not cancelable, so it closes only through its two buttons, and
                    // both of them just dismiss it.
                    SendEmailDialog.Builder builder = new SendEmailDialog.Builder(callback.activity);
                    builder.setPositiveButton("确定", new EmailResultOkListener(this))
                            .setNegativeButton(new EmailResultCancelListener(this)).setCancelable(false)
                            .create().show();
                    break;

                case 1:
                    // 定制邮件发送失败
                    ToastUtil.showToast(callback.activity, R.string.personalfont_fontcreate_email_download_ttf_failed, ToastUtil.LENGTH_LONG);
                    break;
                default :
                    ToastUtil.showToast(callback.activity, result.msg, ToastUtil.LENGTH_LONG);
                    break;
                }
            }
        } else {
            ToastUtil.showToast(callback.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
