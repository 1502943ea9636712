/*
 * Posted to the UI thread by UploadPicTask when the upload preparation throws for any reason other
 * than the "not all" message. It dismisses the loading dialog and shows a one-button message
 * dialog asking the user to retry. That button's CoverFailDialogListener returns the camera to
 * capture mode.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class ShowCoverFailDialogRunnable implements Runnable {
    final UploadPicTask uploadTask;

    ShowCoverFailDialogRunnable(UploadPicTask uploadTask) {
        super();
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        NormalDialog messageDialog = new NormalDialog.Builder(uploadTask.activity)
                .setTitle("提示")
                .setMessage("合成字体封面失败，请重试。", 3)
                .setPositiveButton("好的", new CoverFailDialogListener(this))
                .create();
        messageDialog.show();
    }
}
