/*
 * Receives the counts of new messages and new feedback and stores their sum in
 * MessageFragment.pendingRefreshes. It then posts UnreadRefreshTask so the badge is updated on the
 * UI thread.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.MessageNewCount;
import com.galvovex.fontcreator.message.MessageCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class MessageCountCallback extends MessageCallback {
    final ActivityMain activity;

    MessageCountCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageNewCount(boolean success, final MessageNewCount getMessageCount) {
        super.onMessageNewCount(success, getMessageCount);
        // The sum is recomputed only when at least one count is a non-empty string. Otherwise
        // pendingRefreshes keeps its previous value, yet the badge refresh below still runs.
        if (((getMessageCount != null) && (getMessageCount.message_news != null) && (getMessageCount.message_news.length() > 0)) || ((getMessageCount != null) && (getMessageCount.feedback_news != null) && (getMessageCount.feedback_news.length() > 0))) {
            try {
                // Each count is parsed on its own, and an empty one counts as 0; for example,
                // message_news "3" with feedback_news "" gives 3. A non-numeric value throws, and
                // the catch leaves pendingRefreshes unchanged.
                int f1 = 0;
                if ((getMessageCount.message_news != null) && (getMessageCount.message_news.length() > 0)) {
                    f1 = Integer.parseInt(getMessageCount.message_news);
                }
                int f2 = 0;
                if ((getMessageCount.feedback_news != null) && (getMessageCount.feedback_news.length() > 0)) {
                    f2 = Integer.parseInt(getMessageCount.feedback_news);
                }
                MessageFragment.pendingRefreshes = (f1 + f2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ActivityStack.containsActivity(this.activity)) {
            this.activity.runOnUiThread(new UnreadRefreshTask(this));
        }
    }
}
