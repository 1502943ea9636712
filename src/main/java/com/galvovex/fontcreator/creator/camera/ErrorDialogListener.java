package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

/**
 * Button of the detail-failure notice. Its only action is to close the dialog.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    final PersonalDetailUiRunnable2 this2;

    ErrorDialogListener(PersonalDetailUiRunnable2 this2) {
        this.this2 = this2;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
