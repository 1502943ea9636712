package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final TemplateDownloadClickListener listener;

    ConfirmDownloadListener(TemplateDownloadClickListener templateDownloadClickListener) {
        this.listener = templateDownloadClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CameraTemplateFragment.downloadTemplate(this.listener.fragment, this.listener.fragment.fontId + "", this.listener.fragment.fontName, this.listener.fileName + ".tm", this.listener.templateType);
    }
}
