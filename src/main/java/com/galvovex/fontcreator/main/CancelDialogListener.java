/*
 * Negative-button handler for the delete confirmation dialog; it only dismisses the dialog,
 * leaving the font and the list untouched.
 */
package com.galvovex.fontcreator.main;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DeleteMenuItemListener parent;

    CancelDialogListener(DeleteMenuItemListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {

        dialog.dismiss();

    }
}
