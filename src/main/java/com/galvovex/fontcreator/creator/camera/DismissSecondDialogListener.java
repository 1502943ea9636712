/*
 * Click handler for the email dialog's positive button. It dismisses that dialog and does nothing
 * else, so the dialog closes whichever button is pressed.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissSecondDialogListener implements DialogInterface.OnClickListener {
    final EmailDownloadTtfResultTask owner;

    DismissSecondDialogListener(EmailDownloadTtfResultTask emaildownloadttfresulttask) {
        super();
        owner = emaildownloadttfresulttask;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
