/*
 * Step1 handler for the create-font reply. After the base handler runs, it posts
 * CreateFontResultRunnable to the UI thread, but only while ActivityStack still holds the
 * activity, so a closed screen gets no update.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 新建字体的回调，如果成功，进入造字页面
 */

class CreateFontCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateStep1 activity;

    CreateFontCallback(ActivityPersonalFontCreateStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateFontRequest(final boolean success, final CreatePersonalFontRequestResponse response) {
        super.onCreateFontRequest(success, response);
        if (ActivityStack.containsActivity(activity)) {
            this.activity.runOnUiThread(new CreateFontResultRunnable(this, success, response));
        }
    }
}
