/*
 * Relays the posted create-info result to the camera detail screen by running a
 * PersonalFontCreateInfoTask, built around this callback, on that activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalFontCreateCameraDetailCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraDetail detail;

    PersonalFontCreateCameraDetailCallback(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    // ********************************* Personal Font Detail Callback
    // **************************************

    @Override
    public void onAliyunCreateInfoPosted(boolean isVerifySuccess, PersonalFontCreatePostAliyunCreateInfoResult resp, boolean isBig) {
        // When the activity is no longer in ActivityStack, the result is silently dropped and no
        // task is posted.
        if (ActivityStack.containsActivity(detail))
            detail.runOnUiThread(new PersonalFontCreateInfoTask(this, isVerifySuccess, resp, isBig));
    }

}
