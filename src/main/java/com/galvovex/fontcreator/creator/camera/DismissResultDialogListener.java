/*
 * Handles the negative button of the template result dialog from CommRequestResultTask by closing
 * that dialog and nothing else.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissResultDialogListener implements android.content.DialogInterface.OnClickListener {
    final CommRequestResultTask owner;

    DismissResultDialogListener(CommRequestResultTask jo1) {
        owner = jo1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
