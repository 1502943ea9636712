/*
 * Posted by UploadInfoUiRunnable with a 500 ms delay to dismiss the get-font activity's level
 * dialog, which it reaches through owner.owner.activity.
 */
package com.galvovex.fontcreator.creator.camera;

class DelayedDismissUploadLoadingRunnable implements Runnable {
    final UploadInfoUiRunnable owner;

    DelayedDismissUploadLoadingRunnable(final UploadInfoUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.levelDialog.dismiss();
    }
}
