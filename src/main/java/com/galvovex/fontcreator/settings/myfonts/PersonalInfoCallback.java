/*
 * Hands the personal-detail result to PersonalInfoUiUpdate on FontDetailActivity's UI thread. The
 * result is skipped once ActivityStack no longer contains the activity.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalInfoCallback extends PersonalCallback {
    final FontDetailActivity activity;
    PersonalInfoCallback(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonalDetailResult(final boolean success, final PersonalDetailInfo info) {
        // The base PersonalCallback implementation runs before the UI update is posted.
        super.onPersonalDetailResult(success, info);
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new PersonalInfoUiUpdate(this, success, info));
        }
    }
}
