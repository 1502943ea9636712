/*
 * Dialog button listener that marks ActivityPersonalFontCreateDetail.loaded as true, launches
 * ActivityAgreementJumpPhoneNumberH5Show from the get-font activity, sends event 51 through
 * EventTracker and then closes the dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.util.EventTracker;

class AgreementJumpDialogListener implements DialogInterface.OnClickListener {

    final ActivityPersonalFontCreateGetFont activity;

    AgreementJumpDialogListener(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set first, so it is true before the H5 page is created.
        ActivityPersonalFontCreateDetail.loaded = true;
        Intent intent = new Intent(activity, ActivityAgreementJumpPhoneNumberH5Show.class);
        activity.startActivity(intent);
        EventTracker.reportEvent(activity, null, 51);
        dialog.dismiss();
    }
}
