/*
 * Receives the personal-detail query result and lets the PersonalCallback superclass handle it
 * first. Then, if the detail activity is still on the activity stack, it posts a
 * PersonalDetailUiRunnable to that activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalDetailCallback extends PersonalCallback {
    final ActivityPersonalFontCreateCameraDetailNew activity;

    PersonalDetailCallback(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonalDetailResult(boolean success, PersonalDetailInfo personalDetailInfo) {
        super.onPersonalDetailResult(success, personalDetailInfo);
        if(ActivityStack.containsActivity(activity)){
            activity.runOnUiThread(new PersonalDetailUiRunnable(this, success, personalDetailInfo));
        }
    }


}
