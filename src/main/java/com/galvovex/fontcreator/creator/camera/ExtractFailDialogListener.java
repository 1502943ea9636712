/*
 * Button listener for the split-failed prompt: it closes the prompt and then the shared loading
 * dialog singleton.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class ExtractFailDialogListener implements DialogInterface.OnClickListener {

    final ExtractResultRunnable runnable;

    ExtractFailDialogListener(ExtractResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoadingDialogHelper.getInstance().dismiss();
    }
}
