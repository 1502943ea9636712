/*
 * Receives the personal detail reply for the get-font screen. It runs the base PersonalCallback
 * handling first. Then, only while ActivityStack holds the activity, it posts a
 * PersonalDetailUiRunnable2 with the flag and the info to the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalDetailCallback2 extends com.galvovex.fontcreator.personal.PersonalCallback {
    final ActivityPersonalFontCreateCameraGetFont activity;

    PersonalDetailCallback2(final ActivityPersonalFontCreateCameraGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonalDetailResult(final boolean b, final PersonalDetailInfo personalDetailInfo) {
        super.onPersonalDetailResult(b, personalDetailInfo);
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new PersonalDetailUiRunnable2(PersonalDetailCallback2.this, b, personalDetailInfo));
        }
    }
}
