/*
 * Receives the safety-check result for the step-one screen. While that activity is still on
 * ActivityStack, it posts the result to the activity's UI thread through CheckSafeResultRunnable;
 * otherwise the result is dropped.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 安全检查结果的回调
 */
class CheckSafeCallback extends PersonalFontCreateInfoCallback{
	final ActivityPersonalFontCreateCameraStep1 activity;

    CheckSafeCallback(ActivityPersonalFontCreateCameraStep1 activitypersonalfontcreatecamerastep1) {
        super();
        activity = activitypersonalfontcreatecamerastep1;
    }

    @Override
    public void onCheckSafeResult(boolean flag, CheckSafeBean checksafebean) {
        if (ActivityStack.containsActivity(activity))
        {
            activity.runOnUiThread(new CheckSafeResultRunnable(this, flag, checksafebean));
            // The base handling runs only for a live activity. It may run before the posted
            // runnable when this is called off the UI thread.
            super.onCheckSafeResult(flag, checksafebean);
        }
    }

}
