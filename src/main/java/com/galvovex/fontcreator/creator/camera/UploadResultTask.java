/*
 * Picks the outcome of a cover upload reported to CameraStepCallback and posts the success or
 * failure task to the step-3 activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.UploadCameraZikuPic;

class UploadResultTask implements Runnable {
    final CameraStepCallback owner;
    final UploadCameraZikuPic pic;
    final boolean success;

    UploadResultTask(CameraStepCallback owner, boolean success, UploadCameraZikuPic pic) {
        this.owner = owner;
        this.success = success;
        this.pic = pic;
    }

    @Override
    public void run() {
        // Success needs the success flag, a non-null reply and a result of exactly "0".
        if (!this.success || this.pic == null || !this.pic.result.equals("0")) {
            this.owner.owner.runOnUiThread(new UploadFailTask(this));
        } else {
            this.owner.owner.runOnUiThread(new UploadSuccessTask(this));
        }
    }
}
