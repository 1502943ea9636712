/*
 * Picks the outcome of a cover upload for a PicsCallback and posts the matching task to its
 * activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.UploadCameraZikuPic;

class CoverUploadResultTask implements Runnable {
    final PicsCallback owner;
    final UploadCameraZikuPic pic;
    final boolean success;

    CoverUploadResultTask(PicsCallback owner, boolean success, UploadCameraZikuPic pic) {
        this.owner = owner;
        this.success = success;
        this.pic = pic;
    }

    @Override
    public void run() {
        // Success needs the success flag, a non-null reply and a result of exactly "0"; anything
        // else goes to CoverUploadFailTask.
        if (!this.success || this.pic == null || !this.pic.result.equals("0")) {
            this.owner.activity.runOnUiThread(new CoverUploadFailTask(this));
        } else {
            this.owner.activity.runOnUiThread(new CoverUploadSuccessTask(this));
        }
    }
}
