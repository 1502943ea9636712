/*
 * Button handler for the licence dialog; it only dismisses the dialog and calls nothing on the
 * listener.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final LicenceClickListener listener;

    DismissListener(LicenceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
