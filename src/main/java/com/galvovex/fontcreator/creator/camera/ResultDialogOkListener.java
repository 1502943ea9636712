/*
 * Handles the OK button of the template result dialog by dismissing it, leaving the detail screen
 * unchanged.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ResultDialogOkListener implements DialogInterface.OnClickListener {
    final CommRequestResultRunnable owner;

    ResultDialogOkListener(CommRequestResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
