/*
 * Button handler that finishes the activity reached through the task's owner; the dialog is not
 * dismissed explicitly first.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final BindStateCheckTask task;

    ExitDialogListener(BindStateCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.owner.activity.finish();
    }
}
