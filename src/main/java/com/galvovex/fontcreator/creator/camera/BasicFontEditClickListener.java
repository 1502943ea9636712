/*
 * Handles the go-back-to-edit button of the basic-font dialog by dismissing it, which leaves the
 * user on the detail screen.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class BasicFontEditClickListener implements DialogInterface.OnClickListener {
    final BasicFontDialogRunnable owner;

    BasicFontEditClickListener(BasicFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
