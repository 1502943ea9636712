/*
 * Sets the message of the single LoadingDialogHelper instance to the uploading text; the dialog's
 * visibility is left as it is.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class UploadingTask2 implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic owner;

    UploadingTask2(ActivityPersonalFontCreateCameraTakePic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().setMessage("正在上传…");
    }
}
