/*
 * Closes the personal-info failure dialog when its OK button is pressed, leaving the detail screen
 * unchanged.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalDetailUiRunnable owner;

    DismissDialogClickListener(PersonalDetailUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
