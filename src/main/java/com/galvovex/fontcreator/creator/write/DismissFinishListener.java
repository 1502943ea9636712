/*
 * Dialog button handler that closes the dialog and then finishes the ActivityPhoneInfo screen that
 * showed it.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {
    final ActivityPhoneInfo activity;

    DismissFinishListener(ActivityPhoneInfo activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        dialog.dismiss();
        activity.finish();
    }
}
