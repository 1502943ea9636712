/*
 * Receives the upload-path reply for the step-two screen. While that activity is still in
 * ActivityStack, it hands the reply to CreateStep2UploadRunnable on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.util.ActivityStack;

class CreateStep2UploadCallback extends PersonalFontCreateInfoCallback
{
    final ActivityPersonalFontCreateStep2 activity;

    CreateStep2UploadCallback(ActivityPersonalFontCreateStep2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadPath(boolean success, PersonalFontCreateAliyunUploadPath uploadPath, boolean showError)
    {
        // Replies that arrive after the activity has left the stack are dropped, so no UI work is
        // posted to it.
        if (ActivityStack.containsActivity(this.activity))
            this.activity.runOnUiThread(new CreateStep2UploadRunnable(this, success, uploadPath, showError));
    }
}
