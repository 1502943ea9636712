/*
 * Negative-button listener for the SendEmailDialog opened after a successful email-download
 * request. It only closes that dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class EmailDownloadCancelListener implements android.content.DialogInterface.OnClickListener {

    final EmailDownloadResultRunnable owner;

    EmailDownloadCancelListener(EmailDownloadResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
