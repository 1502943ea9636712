/*
 * Passes a personal-detail result to the camera step-two screen. After the base handling, it drops
 * the result if the activity is no longer on the stack. Otherwise DetailInfoRunnable handles it on
 * the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class DetailInfoCallback extends PersonalCallback {

    final ActivityPersonalFontCreateCameraStep2 activity;

    DetailInfoCallback(ActivityPersonalFontCreateCameraStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonalDetailResult(boolean result, PersonalDetailInfo detailInfo) {
        super.onPersonalDetailResult(result, detailInfo);

        // The UI work is skipped once the activity has left the stack, so a closed screen gets no
        // dialogs.
        if (!ActivityStack.containsActivity(activity)) {
            return;
        }

        activity.runOnUiThread(new DetailInfoRunnable(this, result, detailInfo));
    }

}
