/*
 * Shows the outcome of the template request on the UI thread after closing the loading dialog. A
 * network failure, a null response or a nonzero result code each give a toast, and a result code
 * of 0 opens a TemplateDialog.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.TemplateDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class CommRequestResultRunnable implements Runnable {
    final CommRequestCallback owner;
    final boolean committed;
    final CommRequestResponse result;

    CommRequestResultRunnable(CommRequestCallback owner, boolean committed, CommRequestResponse result) {
        this.owner = owner;
        this.committed = committed;
        this.result = result;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed first, so it does not stay on top of the toast or the
        // result dialog.
        LoadingDialogHelper.getInstance().dismiss();

        if (committed) {
            if (result == null) {
                ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            } else {
                // Concatenating with an empty string turns result.result into text whatever its
                // type, so a numeric 0 and the string "0" both match.
                if ((result.result + "").equals("0")) {
                    // Both of the dialog's listeners only dismiss it.
                    TemplateDialog templateDialog = new TemplateDialog.Builder(owner.activity)
                            .setPositiveButton("确定", new ResultDialogOkListener(this))
                            .setNegativeButton(new ResultDialogDismissListener(this))
                            .setCancelable5(false)
                            .create();
                    templateDialog.show();
                    LoadingDialogHelper.getInstance().dismiss();
                } else {
                    ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_email_download_ttf_failed, ToastUtil.LENGTH_LONG);
                }
            }
        } else {
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
