/*
 * Positive-button handler for the tip dialog that CreateInfoUiRunnable shows on result 0. A click
 * only dismisses that dialog, and the button index is ignored.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final CreateInfoUiRunnable owner;

    ConfirmDialogListener(CreateInfoUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
