/*
 * Bridges the reply of the feedback request to ActivityFeedBack. It runs the base handling, then
 * posts showFeedbackResult to the UI thread only while the screen is still in ActivityStack.
 */
package com.galvovex.fontcreator.settings;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.settings.myfonts.ResultCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * Passes the save_feed reply to the feedback screen's UI thread while the screen is open.
 */
class FeedBackCallback extends ResultCallback {
    final ActivityFeedBack activity;

    FeedBackCallback(ActivityFeedBack activity) {
        this.activity = activity;
    }

    @Override
    public void onCommResponse(boolean success, final CommRequestResponse response) {
        // The base handling runs first, even when the screen is gone.
        super.onCommResponse(success, response);
        // A reply for a screen that has been closed is dropped, so no toast or finish reaches a
        // destroyed activity.
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showFeedbackResult(response);
                }
            });
        }
    }
}
