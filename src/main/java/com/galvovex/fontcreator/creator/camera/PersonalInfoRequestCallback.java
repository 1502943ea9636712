/*
 * Receives the personal detail info result and posts a PersonalInfoResultRunnable to the detail
 * activity's UI thread. It does so only while that activity is still on the activity stack, since
 * the runnable opens activities and dialogs from it.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalInfoRequestCallback extends PersonalCallback {
    final ActivityPersonalFontCreateCameraDetail owner;

    PersonalInfoRequestCallback(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onPersonalDetailResult(final boolean success, final PersonalDetailInfo info) {
        super.onPersonalDetailResult(success, info);
        if(ActivityStack.containsActivity(this.owner)) {
            this.owner.runOnUiThread(new PersonalInfoResultRunnable(this, success, info));
        }
    }
}
