package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * Delivers the upload path result. Ignored once the activity has left the stack.
 */
class UploadPathCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateCameraStep1 activity;

    UploadPathCallback(ActivityPersonalFontCreateCameraStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadPath(boolean result, PersonalFontCreateAliyunUploadPath path, boolean isShowMsg) {

        if (!ActivityStack.containsActivity(activity)) {
            return;
        }

        // Moved to the UI thread because the runnable shows toasts and starts the token request.
        activity.runOnUiThread(new UploadPathRunnable(this, result, path, isShowMsg));
    }
}
