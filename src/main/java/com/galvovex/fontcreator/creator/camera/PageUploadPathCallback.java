/*
 * Takes the upload-path answer for a page photo and hands it, unchanged, to
 * PicUploadResultRunnable on the activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PageUploadPathCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraTakePic activity;

    PageUploadPathCallback(ActivityPersonalFontCreateCameraTakePic activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadPath(boolean success, PersonalFontCreateAliyunUploadPath uploadPath, boolean showError) {
        // Drops the result once the activity has left the stack, so no UI work is posted to a
        // finished screen.
        if (ActivityStack.containsActivity(this.activity)) {
            // The callback itself is passed so the runnable reaches the activity through it;
            // success, the path and showError travel exactly as they came.
            this.activity.runOnUiThread(new PicUploadResultRunnable(this, success, uploadPath, showError));
        }
    }
}
