/*
 * Positive-button handler for the split-failure dialog; it only closes that dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class SplitFailDismissListener implements DialogInterface.OnClickListener {
    final SplitFailTask owner;

    SplitFailDismissListener(SplitFailTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
