/*
 * Receives the server's reply to posting create info. It hands the outcome to
 * UploadInfoResultTask2 on the UI thread, but only while the activity is still on the activity
 * stack.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.util.ActivityStack;

class CreateInfoCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateWriting activity;

    CreateInfoCallback(ActivityPersonalFontCreateWriting activity2) {
        this.activity = activity2;
    }

    @Override
    public void onAliyunCreateInfoPosted(boolean success, PersonalFontCreatePostAliyunCreateInfoResult result, boolean requestSuccess) {
        if (ActivityStack.containsActivity(this.activity)) {
            // Going through runOnUiThread lets the result task touch views whatever thread
            // delivers this callback.
            this.activity.runOnUiThread(new UploadInfoResultTask2(this, success, result, requestSuccess));
        }
    }
}
