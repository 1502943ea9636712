/*
 * Dialog button handler that only dismisses the dialog. The stored activity is never used when the
 * button is clicked.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

class EnsureDismissListener implements DialogInterface.OnClickListener {
    final ActivityRegisterEnsure activity;

    EnsureDismissListener(ActivityRegisterEnsure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
