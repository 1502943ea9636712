/*
 * Positive-button listener for the SendEmailDialog shown on result code 0. Pressing it only
 * dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class EmailDownloadConfirmListener implements android.content.DialogInterface.OnClickListener {

    final EmailDownloadResultRunnable owner;

    EmailDownloadConfirmListener(EmailDownloadResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
