/*
 * Shows step 3's error that the font cover upload failed, asking for a retry.
 */
package com.galvovex.fontcreator.creator.camera;

class UploadFailTask implements Runnable {
    final UploadResultTask owner;

    UploadFailTask(UploadResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.owner.showError("上传字体封面失败，请重试");
    }
}
