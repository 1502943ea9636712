/*
 * Closes the get-font screen's level dialog. UploadHandler posts it 500 ms late, and levelDialog
 * must be non-null by then.
 */
package com.galvovex.fontcreator.creator.camera;

/**
 * 消除进度对话框任务
 */
class DismissProgressRunnable implements Runnable {
    final UploadHandler handler;

    DismissProgressRunnable(UploadHandler uploadhandler) {
        handler = uploadhandler;
    }

    public void run() {
        handler.activity.levelDialog.dismiss();
    }
}
