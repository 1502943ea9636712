/*
 * Serves as the close listener of the middle-font dialog; clicking close only dismisses it,
 * without any navigation.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class MiddleFontDialogDismissListener implements DialogInterface.OnClickListener {
    final MiddleFontDialogRunnable owner;

    MiddleFontDialogDismissListener(MiddleFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
