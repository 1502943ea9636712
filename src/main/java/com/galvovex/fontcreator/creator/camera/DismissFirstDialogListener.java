/*
 * Click handler for the email dialog's negative button. It only dismisses the dialog that was
 * clicked, whatever button index arrives.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissFirstDialogListener implements DialogInterface.OnClickListener {
    final EmailDownloadTtfResultTask owner;

    DismissFirstDialogListener(EmailDownloadTtfResultTask emaildownloadttfresulttask) {
        super();
        owner = emaildownloadttfresulttask;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }


}
