/*
 * Finishes a feedback request. After the base ResultCallback handling, it closes the loading
 * dialog and, only while a FontDetailActivity is running, posts a FeedbackResultRunnable to the UI
 * thread of the listener's activity.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.util.ActivityStack;

class FeedbackCallback extends ResultCallback {

    final FeedbackSubmitListener host;

    FeedbackCallback(FeedbackSubmitListener host) {
        this.host = host;
    }

    @Override
    public void onCommResponse(boolean isSuccess, CommRequestResponse response) {
        super.onCommResponse(isSuccess, response);
        // This runs before the activity check, so the loading dialog shown by
        // FeedbackSubmitListener closes even if the screen is gone.
        LoadingDialogHelper.getInstance().dismiss();
        if (ActivityStack.isActivityRunning(FontDetailActivity.class)) {
            this.host.activity.runOnUiThread(new FeedbackResultRunnable(this, response));
        }
    }
}
