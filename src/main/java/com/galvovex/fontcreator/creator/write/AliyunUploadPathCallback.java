/*
 * Receives the server's upload-path reply and, only while the activity is still on ActivityStack,
 * passes it to AliyunUploadPathResultRunnable on the UI thread, since that runnable shows dialogs
 * and toasts.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunUploadPathCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateGetFont activity;

    AliyunUploadPathCallback(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadPath(final boolean success, final PersonalFontCreateAliyunUploadPath path, final boolean showError) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new AliyunUploadPathResultRunnable(this, success, path, showError));
        }
    }
}
