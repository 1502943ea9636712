/*
 * Positive-button listener for the prompt after a successful extraction; a click only closes that
 * prompt.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ExtractSuccessDialogListener implements DialogInterface.OnClickListener {

    final ExtractResultRunnable runnable;

    ExtractSuccessDialogListener(ExtractResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
