/*
 * Applies a feedback response to the detail screen on the UI thread, reaching the activity and the
 * feedback dialog through the callback's host listener.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.ToastUtil;

class FeedbackResultRunnable implements Runnable {
    final FeedbackCallback owner;
    final CommRequestResponse response;

    FeedbackResultRunnable(FeedbackCallback owner, CommRequestResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // A null response counts as a failure. The dialog stays open, so the text can be sent
        // again.
        if (this.response == null || !this.response.isSuccess()) {
            ToastUtil.showToast(this.owner.host.activity, R.string.feed_back_fail, 1);
            return;
        }
        this.owner.host.activity.showFeedbackSuccess();
        // Disabling the button after success blocks a second submission of the same feedback.
        this.owner.host.activity.feedBackButton.setEnabled(false);
        this.owner.host.activity.feedBackButton.setText("已反馈");
        this.owner.host.feedbackDialog.dismiss();
    }
}
