/*
 * Another dismiss-only click listener for the ShowFinishTipRunnable dialog: whichever button it is
 * attached to, the dialog just closes and nothing else happens.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class FinishTipDismissListener implements DialogInterface.OnClickListener {
    final ShowFinishTipRunnable owner;

    FinishTipDismissListener(final ShowFinishTipRunnable runnable) {
        super();
        this.owner = runnable;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
