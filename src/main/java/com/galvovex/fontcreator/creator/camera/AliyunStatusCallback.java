/*
 * Receives the status query result on whatever thread delivers it and hands it to the UI thread as
 * an AliyunStatusRunnable.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunStatusCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraDetailNew activity;

    AliyunStatusCallback(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunStatusReceived(boolean received, PersonalFontCreateGetAliyunStatusResult aliyunStatusResult, boolean showError) {
        // Delivery is skipped once the activity is no longer on the activity stack, so no UI work
        // is posted to a finished screen.
        if (ActivityStack.containsActivity(activity)){
            activity.runOnUiThread(new AliyunStatusRunnable(this, received, aliyunStatusResult, showError));
        }
    }
}
