/*
 * Step2 dialog button handler that closes the dialog and nothing more; the which argument is
 * ignored.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DismissDialogListenerB implements DialogInterface.OnClickListener {

    final ActivityPersonalFontCreateStep2 activity;

    DismissDialogListenerB(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
