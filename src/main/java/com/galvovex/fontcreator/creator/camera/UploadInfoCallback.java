/*
 * Receives the upload-info post result for the camera get-font screen. If ActivityStack no longer
 * holds the activity, the result is dropped. Otherwise the success flag, result and needShowError
 * flag are wrapped in an UploadInfoUiRunnable and posted to the UI thread, where the toasts and
 * the broadcast happen.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class UploadInfoCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraGetFont activity;

    UploadInfoCallback(final ActivityPersonalFontCreateCameraGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadInfoPosted(final boolean success,
                                         final PersonalFontCreatePostAliyunUploadInfoResult aliyunUploadInfoResult,
                                         final boolean needShowError) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new UploadInfoUiRunnable(UploadInfoCallback.this, success, aliyunUploadInfoResult, needShowError));
        }
    }
}
