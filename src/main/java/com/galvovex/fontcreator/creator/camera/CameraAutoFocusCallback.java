/*
 * Runs the camera's focus loop. When autofocus succeeds, it cancels focusing and installs a new
 * PreviewFrameCallback from the activity to receive frames. When it fails, it starts autofocus
 * again with the activity's shared callback, so focusing repeats until it succeeds.
 */
package com.galvovex.fontcreator.creator.camera;

import android.hardware.Camera;

class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final ActivityPersonalFontCreateCameraTakePic activity;

    CameraAutoFocusCallback(ActivityPersonalFontCreateCameraTakePic activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean focused, Camera camera) {
        if (focused) {
            camera.cancelAutoFocus();
            camera.setPreviewCallback(this.activity.new PreviewFrameCallback());
        } else {
            // keep retrying until focus succeeds
            camera.autoFocus(this.activity.autoFocusCallback);
        }
    }
}
