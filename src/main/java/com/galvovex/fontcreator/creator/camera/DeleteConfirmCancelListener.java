/*
 * Negative button of the delete-font confirmation built by FontItemActionListener. It only
 * dismisses the dialog, leaving the font and the activity as they were.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DeleteConfirmCancelListener implements DialogInterface.OnClickListener {
    final FontItemActionListener owner;

    DeleteConfirmCancelListener(final FontItemActionListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
