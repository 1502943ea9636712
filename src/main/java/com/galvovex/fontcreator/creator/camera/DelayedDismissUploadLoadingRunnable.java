package com.galvovex.fontcreator.creator.camera;

/**
 * Closes levelDialog when the 500 ms delay set in UploadInfoUiRunnable ends.
 */
class DelayedDismissUploadLoadingRunnable implements Runnable {
    final UploadInfoUiRunnable this2;

    DelayedDismissUploadLoadingRunnable(final UploadInfoUiRunnable this2) {
        this.this2 = this2;
    }

    @Override
    public void run() {
        this2.this1.activity.levelDialog.dismiss();
    }
}
