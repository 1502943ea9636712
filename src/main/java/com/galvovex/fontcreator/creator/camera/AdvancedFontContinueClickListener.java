/*
 * Handles the continue-writing button of the advanced-font dialog by closing the dialog and
 * leaving the detail screen as it is.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class AdvancedFontContinueClickListener implements DialogInterface.OnClickListener {
    final AdvancedFontDialogRunnable owner;

    AdvancedFontContinueClickListener(AdvancedFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
