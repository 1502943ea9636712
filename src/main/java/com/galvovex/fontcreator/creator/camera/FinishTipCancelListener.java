/*
 * Cancel button for the dialog of ShowFinishTipRunnable; clicking it only dismisses the dialog and
 * starts no activity.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class FinishTipCancelListener implements DialogInterface.OnClickListener {
    final ShowFinishTipRunnable owner;

    FinishTipCancelListener(final ShowFinishTipRunnable runnable) {
        super();
        this.owner = runnable;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
