/*
 * Button handler for the take-picture screen's incomplete-name dialog; it closes the dialog, hides
 * the result view and restarts preview and capture so the user can retake the photo.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class NameIncompleteNavigateListener3 implements DialogInterface.OnClickListener {
    final NameIncompleteTask2 owner;

    NameIncompleteNavigateListener3(NameIncompleteTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.setResultVisible(false);
        this.owner.owner.startPreviewCallback();
        this.owner.owner.showCaptureDialog(true);
    }
}
