/*
 * Negative-button listener for the template dialog shown after a successful download; a click only
 * closes it.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class SuccessDialogCancelListener implements DialogInterface.OnClickListener {

    final ResponseRunnable runnable;

    SuccessDialogCancelListener(ResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
