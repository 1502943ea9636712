/*
 * Button listener for dialogs on the step-two screen; a click just closes the dialog that was
 * clicked.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ActivityPersonalFontCreateCameraStep2 activity;

    DismissClickListener(ActivityPersonalFontCreateCameraStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
