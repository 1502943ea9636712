/*
 * Receives the server's reply to posting upload info. It runs UploadInfoResultTask on the UI
 * thread with the outcome, but only while the activity is still on the activity stack.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.util.ActivityStack;

class PostUploadInfoCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateWriting activity;

    PostUploadInfoCallback(ActivityPersonalFontCreateWriting activity2) {
        this.activity = activity2;
    }

    @Override
    public void onAliyunUploadInfoPosted(boolean success, PersonalFontCreatePostAliyunUploadInfoResult result, boolean requestSuccess) {
        // Skipping the post once the activity has left the stack keeps the result task from
        // touching a finished activity.
        if (ActivityStack.containsActivity(this.activity)) {
            this.activity.runOnUiThread(new UploadInfoResultTask(this, success, result, requestSuccess));
        }
    }
}
