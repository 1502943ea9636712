/*
 * Click handler that stores its template type in the fragment's static current type before opening
 * the label dialog, so the type is set first.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class CurrentTypeClickListener implements View.OnClickListener {
    final CameraTemplateFragment fragment;
    final int type;

    CurrentTypeClickListener(CameraTemplateFragment cameraTemplateFragment, int type) {
        this.fragment = cameraTemplateFragment;
        this.type = type;
    }

    public void onClick(View v) {
        CameraTemplateFragment.currentType = this.type;
        this.fragment.showLabelDialog();
    }
}
