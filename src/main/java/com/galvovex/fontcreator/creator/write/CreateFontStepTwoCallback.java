/*
 * Step2 handler for the create-font reply. After the base handler runs, it posts
 * CreateFontResultRunnable2 to the Step2 UI thread, but only while ActivityStack still holds the
 * activity, so replies that arrive after the screen closes are dropped.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 新建字体的回调
 */

class CreateFontStepTwoCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateStep2 activity;

    CreateFontStepTwoCallback(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateFontRequest(final boolean success, final CreatePersonalFontRequestResponse response) {
        super.onCreateFontRequest(success, response);
        if (ActivityStack.containsActivity(activity)) {
            //更新发起者UI线程回调
            this.activity.runOnUiThread(new CreateFontResultRunnable2(this, success, response));
        }
    }
}
