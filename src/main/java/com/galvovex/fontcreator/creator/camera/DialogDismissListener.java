/*
 * Close-button handler for the tip dialog that CreateInfoUiRunnable shows on result 0. It
 * dismisses that dialog and ignores the button index.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final CreateInfoUiRunnable owner;

    DialogDismissListener(CreateInfoUiRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
