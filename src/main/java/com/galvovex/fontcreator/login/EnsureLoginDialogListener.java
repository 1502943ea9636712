/*
 * Dialog button handler that opens ActivityLogin with the phone number in the "phone" extra, then
 * closes the dialog.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;
import android.content.Intent;

class EnsureLoginDialogListener implements DialogInterface.OnClickListener {

    final ActivityRegisterEnsure activity;
    final String phone;

    EnsureLoginDialogListener(ActivityRegisterEnsure activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Extra key "phone" must match what ActivityLogin reads. The dialog is dismissed only
        // after the launch is requested.
        activity.startActivity((new Intent(activity, com.galvovex.fontcreator.login.ActivityLogin.class)).putExtra("phone", phone));
        dialog.dismiss();
    }
}
