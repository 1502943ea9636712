/*
 * Passes the reply to an email TTF download request to the camera detail activity by running an
 * EmailDownloadResultTask on its UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class EmailDownloadCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraDetail detail;

    EmailDownloadCallback(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onEmailDownloadInfo(boolean success, PersonalFontEmailDownloadTTFInfoResult result, boolean showError) {
        // Replies that arrive after the activity has left the activity stack are dropped without
        // any UI work.
        if (ActivityStack.containsActivity(this.detail)) {
            this.detail.runOnUiThread(new EmailDownloadResultTask(this, success, result, showError));
        }
    }
}
