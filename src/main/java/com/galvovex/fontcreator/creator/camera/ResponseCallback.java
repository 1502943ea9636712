/*
 * Receives a common request result on the step-two screen. If the activity is still on the stack,
 * it hands the result and response to ResponseRunnable on the UI thread. The file path is only
 * passed to super.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

class ResponseCallback extends CameraCallback {

    final ActivityPersonalFontCreateCameraStep2 activity;

    ResponseCallback(ActivityPersonalFontCreateCameraStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCommResult(boolean result, CommRequestResponse response, String filePath) {
        super.onCommResult(result, response, filePath);

        if (!ActivityStack.containsActivity(activity)) {
            return;
        }

        activity.runOnUiThread(new ResponseRunnable(this, result, response));
    }
}
