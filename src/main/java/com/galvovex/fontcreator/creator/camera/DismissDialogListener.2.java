package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TemplateDownloadClickListener listener;

    DismissDialogListener(TemplateDownloadClickListener templateDownloadClickListener) {
        this.listener = templateDownloadClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
