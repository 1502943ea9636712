/*
 * Handles the download-anyway choice in the low-storage warning: it closes the dialog, then starts
 * the same download, with the same .tm name, that DownloadClickListener starts directly when space
 * is ample.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadClickListener owner;

    DownloadConfirmClickListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.downloadTemplate(owner.activity.fontId + "", owner.activity.fontName, owner.fileBaseName + ".tm", owner.downloadType);
    }
}
