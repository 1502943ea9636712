/*
 * Positive-button handler for the notice dialog that PersonalDetailUiRunnable2 shows when fetching
 * personal details fails. A click only dismisses that dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
    final PersonalDetailUiRunnable2 owner;

    ErrorDialogListener(PersonalDetailUiRunnable2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
