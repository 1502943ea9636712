/*
 * Handles the continue-writing button of the middle-font dialog by dismissing it, leaving the
 * detail screen as it is.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class MiddleFontContinueClickListener implements DialogInterface.OnClickListener {
    final MiddleFontDialogRunnable owner;

    MiddleFontContinueClickListener(MiddleFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
