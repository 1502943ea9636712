/*
 * Close listener of the ShowCreateDialogTask dialog; like the continue button, it only dismisses
 * the dialog and starts nothing.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ShowCreateDialogDismissListener implements DialogInterface.OnClickListener {
    final ShowCreateDialogTask owner;

    ShowCreateDialogDismissListener(final ShowCreateDialogTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
