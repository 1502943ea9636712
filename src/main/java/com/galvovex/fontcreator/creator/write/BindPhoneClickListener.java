/*
 * Handles the bind-phone button of the dialog built by BindStateDialogTask by replacing the asking
 * activity with ActivityPhoneInfo.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;
import android.content.Intent;

class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final BindStateDialogTask task;

    BindPhoneClickListener(BindStateDialogTask bindStateDialogTask) {
        task = bindStateDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // finish only schedules teardown, so the activity still works as the Intent context and
        // launcher on the next two lines.
        task.owner.activity.finish();
        Intent intent = new Intent(task.owner.activity, ActivityPhoneInfo.class);
        task.owner.activity.startActivity(intent);
    }
}
