/*
 * Serves as the close listener of the basic-font dialog; clicking close only dismisses the dialog
 * and changes no state.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class BasicFontDialogDismissListener implements DialogInterface.OnClickListener {
    final BasicFontDialogRunnable owner;

    BasicFontDialogDismissListener(BasicFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
