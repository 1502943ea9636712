/*
 * Dialog button handler that only dismisses the dialog. The stored activity is never used.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {

    final ActivityRegister activity;

    RegisterDismissListener(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
