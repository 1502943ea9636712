/*
 * Task holding an upload-result runnable whose activity chain leads to the loading dialog that
 * run() dismisses.
 */
package com.galvovex.fontcreator.creator.camera;

class DismissLoadingRunnable implements Runnable {
    final ShowUploadResultRunnable owner;

    DismissLoadingRunnable(ShowUploadResultRunnable showUploadResultRunnable) {
        this.owner = showUploadResultRunnable;
    }

    public void run() {
        this.owner.activity.activity.loadingDialog.dismiss();
    }
}
