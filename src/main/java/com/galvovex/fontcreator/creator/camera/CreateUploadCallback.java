/*
 * Receives the upload-path reply for the camera detail activity and passes success, path and
 * showError to CreateResultTask on that activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class CreateUploadCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraDetail owner;

    CreateUploadCallback(ActivityPersonalFontCreateCameraDetail owner) {
        this.owner = owner;
    }

    @Override
    public void onAliyunUploadPath(final boolean success, final PersonalFontCreateAliyunUploadPath path, final boolean showError) {
        // Replies that arrive once the activity is no longer in ActivityStack are dropped.
        if (ActivityStack.containsActivity(this.owner)) {
            this.owner.runOnUiThread(new CreateResultTask(this, success, path, showError));
        }
    }
}
