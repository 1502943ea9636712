package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog. The stored activity is never used.
 */
class VerifyDialogDismissListener implements DialogInterface.OnClickListener {
    final ActivityVerifyPhoneNum activity;

    VerifyDialogDismissListener(ActivityVerifyPhoneNum activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
