package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

/**
 * Positive button of the create tip dialog. Its only action is to dismiss the dialog.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final CreateInfoUiRunnable this2;

    ConfirmDialogListener(CreateInfoUiRunnable this2) {
        this.this2 = this2;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
