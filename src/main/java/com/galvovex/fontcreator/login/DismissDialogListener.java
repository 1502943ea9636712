/*
 * Dialog button listener that closes the dialog on any button, whatever index is passed in; it
 * keeps a LoginMainActivity reference from its constructor.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoginMainActivity activity;

    DismissDialogListener(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
