/*
 * Shows step 3's error that the picture could not be split, asking for a retry.
 */
package com.galvovex.fontcreator.creator.camera;

class SplitFailNoticeTask implements Runnable {
    final CameraStepCallback owner;

    SplitFailNoticeTask(CameraStepCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.showError("无法切分，请重试");
    }
}
