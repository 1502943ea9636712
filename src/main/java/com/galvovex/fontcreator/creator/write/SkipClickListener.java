/*
 * Skip-button listener for the bind-phone dialog; it finishes the owning activity and leaves the
 * phone number unset.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {
    final BindStateDialogTask task;

    SkipClickListener(BindStateDialogTask bindStateDialogTask) {
        task = bindStateDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.owner.activity.finish();
    }
}
