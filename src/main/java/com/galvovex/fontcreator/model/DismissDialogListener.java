/*
 * Closes the dialog its button belongs to; SaveSuccessRunnable uses it for the OK button of its
 * non-cancelable notice.
 */
package com.galvovex.fontcreator.model;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SaveSuccessRunnable owner;

    DismissDialogListener(SaveSuccessRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
