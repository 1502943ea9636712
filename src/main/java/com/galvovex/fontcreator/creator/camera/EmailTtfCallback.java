/*
 * Receives the email-download TTF info reply for the get-font screen. Only while ActivityStack
 * still holds that activity does it post an EmailDownloadTtfResultTask, carrying the success flag,
 * result and showError flag, to the UI thread. When the activity is gone, the reply is dropped.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class EmailTtfCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraGetFont activity;

    EmailTtfCallback(final ActivityPersonalFontCreateCameraGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailDownloadInfo(final boolean success, final PersonalFontEmailDownloadTTFInfoResult emailDownloadTTFInfoResult, final boolean showError) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new EmailDownloadTtfResultTask(EmailTtfCallback.this, success, emailDownloadTTFInfoResult, showError));
        }
    }
}
