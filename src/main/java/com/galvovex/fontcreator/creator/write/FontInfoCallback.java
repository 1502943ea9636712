/*
 * Step1 handler for two replies: the existing-font info and the content check. Each is posted to
 * the UI thread as its own runnable, and only while ActivityStack still holds the activity.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commbean.PersonalFontCreatedInfoResult;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 字库资料获取后的回调
 */

class FontInfoCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateStep1 activity;

    FontInfoCallback(ActivityPersonalFontCreateStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCreatedFontInfo(final boolean success, final PersonalFontCreatedInfoResult result, final boolean hasError) {
        if (ActivityStack.containsActivity(activity)) {
            this.activity.runOnUiThread(new FontInfoResultRunnable(this, success, result, hasError));
        }
    }

    @Override
    public void onCheckSafeResult(final boolean success, final CheckSafeBean bean) {
        if (ActivityStack.containsActivity(activity)) {
            this.activity.runOnUiThread(new CheckSafeResultRunnable(this, success, bean));
            // Unlike the info reply, the base handler does run here, but only after the UI task is
            // queued and only if the activity is still present.
            super.onCheckSafeResult(success, bean);
        }
    }
}
