/*
 * Click handler on the take-picture screen that calls finishCapture on its activity; the view
 * passed in is ignored.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class TakePicClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraTakePic owner;

    TakePicClickListener(ActivityPersonalFontCreateCameraTakePic owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.finishCapture();
    }
}
