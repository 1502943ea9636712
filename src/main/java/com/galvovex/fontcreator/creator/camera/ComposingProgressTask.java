/*
 * Updates the message of the single LoadingDialogHelper instance to say the font cover is being
 * composed; it neither shows nor dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class ComposingProgressTask implements Runnable {
    final ActivityPersonalFontCreateCameraStep2 owner;

    ComposingProgressTask(ActivityPersonalFontCreateCameraStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().setMessage("正在合成字体封面...");
    }
}
