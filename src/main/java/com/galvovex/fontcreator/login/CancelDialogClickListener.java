/*
 * Dialog button listener for the login chooser's notice that WeChat is missing. Pressing the
 * button only dismisses the dialog it came from.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityLoginChooser activity;

    CancelDialogClickListener(ActivityLoginChooser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
