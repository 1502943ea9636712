/*
 * Continue-writing button of the ShowCreateDialogTask dialog; it closes the dialog and leaves the
 * user on the detail screen without generating anything.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ShowCreateDialogContinueListener implements DialogInterface.OnClickListener {
    final ShowCreateDialogTask owner;

    ShowCreateDialogContinueListener(final ShowCreateDialogTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
