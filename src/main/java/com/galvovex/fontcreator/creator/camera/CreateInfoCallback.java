/*
 * Receives the create-info post result for the camera get-font screen and passes it to the UI
 * thread. If ActivityStack no longer holds the activity, the result is dropped and no view is
 * touched. Otherwise the success flag, result and needShowError flag are wrapped in a
 * CreateInfoUiRunnable, which shows the toasts and the dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class CreateInfoCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraGetFont activity;

    CreateInfoCallback(final ActivityPersonalFontCreateCameraGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunCreateInfoPosted(final boolean success,
                                         final PersonalFontCreatePostAliyunCreateInfoResult aliyunCreateInfoResult,
                                         final boolean needShowError) {
        if (ActivityStack.containsActivity(activity)) {
            // Posting through runOnUiThread is needed because the runnable shows dialogs and
            // toasts, and those must run on the UI thread.
            activity.runOnUiThread(new CreateInfoUiRunnable(CreateInfoCallback.this, success, aliyunCreateInfoResult, needShowError));
        }
    }
}
