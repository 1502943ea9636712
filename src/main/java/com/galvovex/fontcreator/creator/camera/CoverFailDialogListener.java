/*
 * Handles the button of the cover-failure dialog shown by ShowCoverFailDialogRunnable. It closes
 * the dialog, then returns the camera screen to capture mode by hiding the result view, restarting
 * the preview callback and showing the capture dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class CoverFailDialogListener implements DialogInterface.OnClickListener {
    final ShowCoverFailDialogRunnable showRunnable;

    CoverFailDialogListener(ShowCoverFailDialogRunnable showRunnable) {
        super();
        this.showRunnable = showRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        showRunnable.uploadTask.activity.setResultVisible(false);
        showRunnable.uploadTask.activity.startPreviewCallback();
        showRunnable.uploadTask.activity.showCaptureDialog(true);
    }
}
