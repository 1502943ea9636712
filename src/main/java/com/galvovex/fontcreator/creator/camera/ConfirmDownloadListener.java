/*
 * Dialog button handler that confirms a template download by closing the dialog and handing the
 * request to the fragment reached through the header listener.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final HeaderDownloadClickListener listener;

    ConfirmDownloadListener(HeaderDownloadClickListener templateDownloadClickListener) {
        this.listener = templateDownloadClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The font id goes as a string, and the file name gains a ".tm" suffix.
        this.listener.fragment.downloadTemplate(this.listener.fragment.fontId + "", this.listener.fragment.fontName, this.listener.fileName + ".tm", this.listener.templateType);
    }
}
