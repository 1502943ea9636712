/*
 * Dialog button listener that ends the writing activity reached through the BindStateCheckTask's
 * owner, whichever button was pressed.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final BindStateCheckTask task;

    FinishOnClickListener(BindStateCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.owner.activity.finish();
    }
}
