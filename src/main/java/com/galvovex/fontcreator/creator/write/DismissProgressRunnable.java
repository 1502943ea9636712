/*
 * Posted by UploadHandler for message 16, it closes the activity's wait dialog 500 ms later.
 */
package com.galvovex.fontcreator.creator.write;

class DismissProgressRunnable implements Runnable {

    final UploadHandler owner;

    DismissProgressRunnable(UploadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.waitDialog.dismiss();
    }
}
