/*
 * Replaces the message of the shared LoadingDialogHelper dialog with the cover-composition
 * progress text; nothing else is changed.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class ShowCoverProgressRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic activity;

    
    ShowCoverProgressRunnable(ActivityPersonalFontCreateCameraTakePic activity) {
        this.activity = activity;

    }
    @Override
    public void run() {
        LoadingDialogHelper.getInstance().setMessage("正在合成字体封面...");
    }
}
