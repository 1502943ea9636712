package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;

/**
 * Delivers the upload path result. Step1 has usually finished by then; the cover upload goes on
 * without it.
 */
class UploadPathCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateCameraStep1 activity;

    UploadPathCallback(ActivityPersonalFontCreateCameraStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadPath(boolean result, PersonalFontCreateAliyunUploadPath path, boolean isShowMsg) {

        // Moved to the UI thread because the runnable shows toasts and starts the token request.
        activity.runOnUiThread(new UploadPathRunnable(this, result, path, isShowMsg));
    }
}
