/*
 * Dialog button handler owned by the step-3 activity; a click only dismisses the dialog and leaves
 * the activity untouched.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class Step3DismissListener implements DialogInterface.OnClickListener {
    final ActivityPersonalFontCreateCameraStep3 owner;

    Step3DismissListener(ActivityPersonalFontCreateCameraStep3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
