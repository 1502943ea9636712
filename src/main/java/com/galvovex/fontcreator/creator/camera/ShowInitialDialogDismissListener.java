/*
 * Close listener of the ShowInitialDialogTask dialog; it dismisses the dialog and, like the back
 * button, starts no font generation.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ShowInitialDialogDismissListener implements DialogInterface.OnClickListener {
    final ShowInitialDialogTask owner;

    ShowInitialDialogDismissListener(final ShowInitialDialogTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
