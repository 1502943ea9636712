/*
 * Posted to the UI thread before the upload starts; it only changes the loading dialog's message
 * to the uploading text.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class UploadProgressRunnable implements Runnable {
    final WarningDialogClickListener owner;
    
    UploadProgressRunnable(WarningDialogClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        LoadingDialogHelper.getInstance().setMessage("正在上传…");
    }
}
