/*
 * Positive-button handler for the save-location dialog that ShowSharedStateRunnable shows. It only
 * dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShowSharedStateRunnable parent;
    DismissDialogListener(ShowSharedStateRunnable parent){
        this.parent=parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
