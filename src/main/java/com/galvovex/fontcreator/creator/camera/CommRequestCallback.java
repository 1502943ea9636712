/*
 * Passes the template big-picture request result to the UI thread as a CommRequestResultRunnable,
 * but only while the detail activity is still on the activity stack. The errorResult text is not
 * passed along.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

class CommRequestCallback extends CameraCallback {
    final ActivityPersonalFontCreateCameraDetailNew activity;

    CommRequestCallback(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateBigPic(boolean committed, CommRequestResponse result, String errorResult) {
        if (ActivityStack.containsActivity(activity)){
            activity.runOnUiThread(new CommRequestResultRunnable(this, committed, result));
        }
    }


}
