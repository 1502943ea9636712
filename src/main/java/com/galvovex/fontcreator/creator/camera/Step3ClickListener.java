/*
 * Starts font generation on the step-3 activity when the attached view is clicked; the clicked
 * view is ignored.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

class Step3ClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraStep3 owner;

    Step3ClickListener(ActivityPersonalFontCreateCameraStep3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.startGeneration();
    }
}
