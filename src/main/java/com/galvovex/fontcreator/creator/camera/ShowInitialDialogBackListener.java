/*
 * Back-to-edit button of the ShowInitialDialogTask dialog; it just dismisses the dialog, keeping
 * the user on the detail screen.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ShowInitialDialogBackListener implements DialogInterface.OnClickListener {
    final ShowInitialDialogTask owner;

    ShowInitialDialogBackListener(final ShowInitialDialogTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
