/*
 * Shows the step-3 activity's error that composing the font cover failed, reaching it through two
 * owner links.
 */
package com.galvovex.fontcreator.creator.camera;

class ComposeFailTask implements Runnable {
    final ZikuPicDownloadCallback owner;

    ComposeFailTask(ZikuPicDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.owner.showError("合成字体封面失败，请重试");
    }
}
