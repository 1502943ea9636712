/*
 * Positive-button listener for the email dialog that EmailDownloadResultTask shows on result 0. A
 * click only dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class EmailOkListener implements DialogInterface.OnClickListener {
    final EmailDownloadResultTask task;

    EmailOkListener(EmailDownloadResultTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
