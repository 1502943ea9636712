/*
 * Handles the do-not-download choice in the low-storage warning by dismissing the dialog, so no
 * download is started.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final DownloadClickListener owner;

    DownloadCancelClickListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
