/*
 * Confirm handler for leaving Step2. It dismisses the dialog before finishing the activity so the
 * dialog does not outlive its window, then reports event 43.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

import com.galvovex.fontcreator.util.EventTracker;

class ExitStep2ConfirmListener implements DialogInterface.OnClickListener {

    final ActivityPersonalFontCreateStep2 activity;

    ExitStep2ConfirmListener(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        EventTracker.reportEvent(activity, null, 43);
    }
}
