/*
 * Dialog button handler for an ActivityPhoneInfo dialog that closes the clicked dialog and does
 * nothing else.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DismissDialogListenerD implements DialogInterface.OnClickListener {
    final ActivityPhoneInfo activity;

    DismissDialogListenerD(ActivityPhoneInfo activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
