/*
 * Forwards the created-font-info reply to the step-one screen. Only while that activity is on
 * ActivityStack is CreatedInfoResultRunnable posted to its UI thread, carrying the success flag,
 * the result and the error flag; otherwise the reply is ignored and no base handling runs.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreatedInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class CreatedInfoCallback extends PersonalFontCreateInfoCallback{
	final ActivityPersonalFontCreateCameraStep1 activity;

    CreatedInfoCallback(ActivityPersonalFontCreateCameraStep1 activitypersonalfontcreatecamerastep1) {
        super();
        activity = activitypersonalfontcreatecamerastep1;
    }

    @Override
    public void onCreatedFontInfo(boolean flag, PersonalFontCreatedInfoResult personalfontcreatedinforesult, boolean flag1) {
        if (ActivityStack.containsActivity(activity))
            activity.runOnUiThread(new CreatedInfoResultRunnable(this, flag, personalfontcreatedinforesult, flag1));
    }

}
