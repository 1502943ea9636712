/*
 * Close-button listener for the bind-phone dialog from BindStateDialogTask; it finishes the owning
 * activity without opening the phone-number screen.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class FinishOnClickListener2 implements DialogInterface.OnClickListener {
    final BindStateDialogTask task;

    FinishOnClickListener2(BindStateDialogTask bindStateDialogTask) {
        task = bindStateDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.owner.activity.finish();
    }
}
