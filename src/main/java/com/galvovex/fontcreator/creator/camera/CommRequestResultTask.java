/*
 * Closes the loading dialog and reports the large-picture request on the UI thread. A failed
 * request, a null response or a nonzero result each produce a toast, while a result of 0 opens a
 * non-cancelable TemplateDialog whose two buttons only close it. Every message uses the shared
 * appContext.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.TemplateDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class CommRequestResultTask implements Runnable {
    final boolean success;
    final CommRequestResponse response;
    final CommRequestCallback2 owner;

    CommRequestResultTask(CommRequestCallback2 jn1, boolean z, CommRequestResponse result) {
        owner = jn1;
        success = z;
        response = result;
    }


    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            if (response == null) {
                ToastUtil.showToast(CameraTemplateFragment.appContext, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            } else {
                // Concatenating with an empty string compares the result as text, so an int 0 and
                // a string "0" both count as success.
                if (("" + response.result).equals("0")) {
                    TemplateDialog.Builder builder = new TemplateDialog.Builder(CameraTemplateFragment.appContext);
                    builder.setPositiveButton("确定", new ConfirmDismissListener(this))
                            .setNegativeButton(new DismissResultDialogListener(this))
                            .setCancelable5(false).create().show();
                    LoadingDialogHelper.getInstance().dismiss();
                } else {
                    ToastUtil.showToast(CameraTemplateFragment.appContext, R.string.personalfont_fontcreate_email_download_ttf_failed, ToastUtil.LENGTH_LONG);
                }
            }
        } else {
            ToastUtil.showToast(CameraTemplateFragment.appContext, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
