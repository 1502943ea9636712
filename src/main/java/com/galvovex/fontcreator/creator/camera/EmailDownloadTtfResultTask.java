/*
 * Shows the outcome of asking the server to email the font's TTF file. A failed call or a missing
 * body ends in a toast, and for a missing body only when showError is set. Otherwise the body's
 * numeric result code picks between a confirmation dialog, a fixed failure toast and the server's
 * own message.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SendEmailDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 *邮件下载ttf文件
 */
class EmailDownloadTtfResultTask implements Runnable {
    final EmailTtfCallback owner;
    final boolean success;
    final PersonalFontEmailDownloadTTFInfoResult result;
    final boolean showError;

    EmailDownloadTtfResultTask(
            EmailTtfCallback emailTtfCallback,
            boolean flag,
            PersonalFontEmailDownloadTTFInfoResult personalfontemaildownloadttfinforesult,
            boolean flag1) {
        super();
        owner = emailTtfCallback;
        success = flag;
        result = personalfontemaildownloadttfinforesult;
        showError = flag1;
    }

    public void run() {
        // The dialog is dismissed before any check so that no path leaves the spinner showing.
        LoadingDialogHelper.getInstance().dismiss();
        if (!success) {
            ToastUtil.showToast(owner.activity,
                    R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
            return;
        }
        if (result == null) {
            if (showError)
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_fontcreate_return_error,
                        ToastUtil.LENGTH_LONG);
            return;
        }
        // result is parsed as an integer, so it must be decimal text. For example, "1" shows the
        // fixed failure toast and "3" shows msg.
        switch (Integer.valueOf(result.result)) {
            default:
                ToastUtil.showToast(owner.activity, result.msg, ToastUtil.LENGTH_LONG);
                break;

            case 1:
                ToastUtil.showToast(
                        owner.activity,
                        R.string.personalfont_fontcreate_email_download_ttf_failed,
                        ToastUtil.LENGTH_LONG);
                break;

            case 0:
                // Code 0 opens a non-cancelable SendEmailDialog, and both of its buttons only
                // dismiss it.
                SendEmailDialog.Builder builder = new SendEmailDialog.Builder(
                        owner.activity);
                builder.setPositiveButton("确定",
                        new DismissSecondDialogListener(this))
                        .setNegativeButton(new DismissFirstDialogListener(this))
                        .setCancelable(false)
                        .create().show();
                break;
        }
    }
}
