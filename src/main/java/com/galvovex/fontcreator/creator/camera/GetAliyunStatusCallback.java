/*
 * Receives the status query reply for the get-font screen. Only while that activity is on
 * ActivityStack does it post AliyunStatusUpdateRunnable to the activity's UI thread, with the
 * success flag, the result and the error flag; a reply for a closed screen is dropped.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 *  获取阿里云的状态
 */
class GetAliyunStatusCallback extends PersonalFontCreateInfoCallback{
    final ActivityPersonalFontCreateCameraGetFont activity;

    GetAliyunStatusCallback(ActivityPersonalFontCreateCameraGetFont activitypersonalfontcreatecameragetfont) {
        super();
        activity = activitypersonalfontcreatecameragetfont;
    }

    @Override
    public void onAliyunStatusReceived(boolean flag, PersonalFontCreateGetAliyunStatusResult personalfontcreategetaliyunstatusresult, boolean flag1) {
        if (ActivityStack.containsActivity(activity) != false)
            activity.runOnUiThread(new AliyunStatusUpdateRunnable(this, flag, personalfontcreategetaliyunstatusresult, flag1));
    }

}
