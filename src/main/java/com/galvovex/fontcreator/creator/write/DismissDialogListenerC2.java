/*
 * Dialog button handler for a TelCheckResultTask dialog that closes the clicked dialog and does
 * nothing else.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DismissDialogListenerC2 implements DialogInterface.OnClickListener {
    final TelCheckResultTask owner;

    DismissDialogListenerC2(TelCheckResultTask owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
