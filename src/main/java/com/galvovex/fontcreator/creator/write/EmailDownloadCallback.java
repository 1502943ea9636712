/*
 * Receives the email-download reply and, only while the activity is still on ActivityStack, passes
 * it to EmailDownloadResultRunnable on the UI thread, because that runnable shows dialogs and
 * toasts.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.util.ActivityStack;

class EmailDownloadCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateGetFont activity;

    EmailDownloadCallback(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailDownloadInfo(final boolean success, final PersonalFontEmailDownloadTTFInfoResult result, final boolean showError) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new EmailDownloadResultRunnable(this, success, result, showError));
        }
    }
}
