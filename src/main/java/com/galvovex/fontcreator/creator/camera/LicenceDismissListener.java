package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

/**
 * The button only closes the dialog; the owner is never read.
 */
class LicenceDismissListener implements DialogInterface.OnClickListener {
    final LicenceClickListener owner;

    LicenceDismissListener(LicenceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
