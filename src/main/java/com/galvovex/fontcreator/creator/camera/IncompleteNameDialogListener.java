/*
 * Handles the button of the incomplete-name dialog shown by ShowIncompleteNameDialogRunnable. It
 * closes the dialog, then hides the result view, restarts the preview callback and shows the
 * capture dialog, so the user can photograph the page again.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class IncompleteNameDialogListener implements DialogInterface.OnClickListener {
    final ShowIncompleteNameDialogRunnable showRunnable;

    IncompleteNameDialogListener(ShowIncompleteNameDialogRunnable showRunnable) {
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
