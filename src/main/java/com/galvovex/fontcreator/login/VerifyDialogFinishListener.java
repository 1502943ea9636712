package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog and then finishes ActivityVerifyPhoneNum, leaving
 * the verification screen.
 */
class VerifyDialogFinishListener implements DialogInterface.OnClickListener {
    final ActivityVerifyPhoneNum activity;

    VerifyDialogFinishListener(ActivityVerifyPhoneNum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
