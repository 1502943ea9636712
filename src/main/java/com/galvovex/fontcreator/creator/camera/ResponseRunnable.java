/*
 * Shows the outcome of the template download on the step-two screen. After closing the loading
 * dialog it picks one of three dialogs: a failed request, a null or unsuccessful response, or
 * success. Only success enables cameraTakeText and marks the camera model PDF as downloaded in
 * FontConfig for this user and font, before the template dialog opens.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.TemplateDialog;
import com.galvovex.fontcreator.model.UserSession;

class ResponseRunnable implements Runnable {

    final ResponseCallback callback;
    final boolean result;
    final CommRequestResponse response;

    ResponseRunnable(ResponseCallback callback, boolean result, CommRequestResponse response) {
        this.callback = callback;
        this.result = result;
        this.response = response;
    }

    @Override
    public void run() {

        LoadingDialogHelper.getInstance().dismiss();

        // The transport failure is checked first, so a failed call with a null response gets this
        // dialog and not the second one.
        if (!result) {
            new NormalDialog.Builder(callback.activity).setTitle("提示").setMessage("下载失败！", 3)
                    .setPositiveButtonRes(R.string.tip_dlg_ok, new FailDialogDismissListener(this)).setCancelable(false).create()
                    .show();
            return;
        }

        if (response == null || !response.isSuccess()) {
            new NormalDialog.Builder(callback.activity).setTitleRes(R.string.tip_dlg_title)
                    .setMessage("下载失败！", 3)
                    .setPositiveButtonRes(R.string.tip_dlg_ok, new FailDialogOkListener(this)).setCancelable(false)
                    .create().show();

            return;
        }

        // These steps come before the dialog, so they take effect even if the user then dismisses
        // the template dialog.
        callback.activity.cameraTakeText.setEnabled(true);
        FontConfig.getInstance().markCameraModelPdfDownloaded(UserSession.getInstance().getUserId(),
                callback.activity.fontId);

        new TemplateDialog.Builder(callback.activity).setPositiveButton("确定",
                new SuccessDialogOkListener(this)).setNegativeButton(new SuccessDialogCancelListener(this))
                .setCancelable5(false).create().show();
    }

}
