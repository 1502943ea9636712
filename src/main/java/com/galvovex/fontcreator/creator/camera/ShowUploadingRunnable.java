/*
 * Posted to the UI thread by UploadPicTask after the page status is written and before the
 * upload-path request; it only changes the loading dialog's text to an uploading message.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class ShowUploadingRunnable implements Runnable {
    final UploadPicTask uploadTask;

    ShowUploadingRunnable(UploadPicTask uploadTask) {
        super();
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().setMessage("正在上传…");
    }
}
