/*
 * Positive-button listener for the prompt that ExtractErrorRunnable shows; a click closes that
 * prompt and does nothing else.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ExtractErrorDialogListener implements android.content.DialogInterface.OnClickListener {

    final ExtractErrorRunnable runnable;

    ExtractErrorDialogListener(ExtractErrorRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
