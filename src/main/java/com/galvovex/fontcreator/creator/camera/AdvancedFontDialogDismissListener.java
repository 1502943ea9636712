/*
 * Serves as the close listener of the advanced-font dialog; a click on close only dismisses it,
 * with no navigation or state change.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class AdvancedFontDialogDismissListener implements DialogInterface.OnClickListener {
    final AdvancedFontDialogRunnable owner;

    AdvancedFontDialogDismissListener(AdvancedFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
