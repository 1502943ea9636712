package com.galvovex.fontcreator.creator.camera;

/**
 * Closes levelDialog when the 500 ms delay set in CreateInfoUiRunnable ends.
 */
class DelayedDismissCreateLoadingRunnable implements Runnable {
    final CreateInfoUiRunnable this2;

    DelayedDismissCreateLoadingRunnable(final CreateInfoUiRunnable this2) {
        this.this2 = this2;
    }

    @Override
    public void run() {
        this2.callback.activity.levelDialog.dismiss();
    }
}
