/*
 * Receives the two server responses of the camera upload flow and posts each one to the activity's
 * UI thread. Upload-info results go to AliyunResultRunnable and font-name picture results go to
 * FontNameResultRunnable, and both get this callback so they can reach the activity.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCameraSendAliyunUploadInfoResult;
import com.galvovex.fontcreator.commbean.UploadCameraLocalFontnamePicInfo;
import com.galvovex.fontcreator.util.ActivityStack;

class CameraUploadInfoCallback extends CameraCallback {
    final ActivityPersonalFontCreateCameraTakePic activity;

    CameraUploadInfoCallback(ActivityPersonalFontCreateCameraTakePic activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadInfo(boolean success, PersonalFontCameraSendAliyunUploadInfoResult result, boolean showError) {
        // Results are dropped once the activity is no longer in ActivityStack, so nothing is
        // posted to a screen that has left the stack. showError is not passed on.
        if (ActivityStack.containsActivity(this.activity)) {
            this.activity.runOnUiThread(new AliyunResultRunnable(this, success, result));
        }
    }

    @Override
    public void onLocalFontnamePicUploaded(boolean success, UploadCameraLocalFontnamePicInfo info) {
        if (ActivityStack.containsActivity(this.activity)) {
            this.activity.runOnUiThread(new FontNameResultRunnable(this, success, info));
        }
    }
}
