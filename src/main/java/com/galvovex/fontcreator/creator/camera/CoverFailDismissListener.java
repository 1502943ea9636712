/*
 * Positive-button handler for the cover-compose failure dialog; it only closes the dialog and
 * starts no retry.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class CoverFailDismissListener implements DialogInterface.OnClickListener {
    final CoverComposeFailTask owner;

    CoverFailDismissListener(CoverComposeFailTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
