/*
 * Posted by CreateInfoUiRunnable with a 500 ms delay to dismiss the get-font activity's level
 * dialog, which it reaches through owner.callback.activity.
 */
package com.galvovex.fontcreator.creator.camera;

class DelayedDismissCreateLoadingRunnable implements Runnable {
    final CreateInfoUiRunnable owner;

    DelayedDismissCreateLoadingRunnable(final CreateInfoUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.activity.levelDialog.dismiss();
    }
}
