package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

/**
 * Close button of the create tip dialog. Its only action is to dismiss the dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final CreateInfoUiRunnable this2;

    DialogDismissListener(CreateInfoUiRunnable this2) {
        this.this2 = this2;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
