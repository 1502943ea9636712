/*
 * Negative button of the low-space dialog: it closes the dialog and starts no download.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class LowSpaceDismissListener implements DialogInterface.OnClickListener {
    /**
     * The click listener that opened the dialog.
     */
    final HeaderDownloadClickListener listener;

    LowSpaceDismissListener(HeaderDownloadClickListener templateDownloadClickListener) {
        this.listener = templateDownloadClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
