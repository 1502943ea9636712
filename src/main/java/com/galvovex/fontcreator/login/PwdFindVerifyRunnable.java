/*
 * Handles the code-submit result for ActivityPwdFind on the UI thread. A completed check calls
 * submitNewPassword and reports events 102 and 104. Any other result re-enables the views, shows a
 * short toast and reports 105.
 */
package com.galvovex.fontcreator.login;

import android.widget.Toast;

import com.galvovex.fontcreator.util.EventTracker;

class PwdFindVerifyRunnable implements Runnable {
    final Object data;
    final int result;
    final ActivityPwdFind activity;

    @Override
    public void run() {
        // -1 is SMSSDK.RESULT_COMPLETE
        if (result == -1) {
            activity.submitNewPassword();
            EventTracker.reportEvent(activity, null, 102);
            EventTracker.reportEvent(activity, null, 104);
        } else {
            ((Throwable) data).printStackTrace();
            activity.setViewsEnabled(true);
            Toast.makeText(activity, "\u9A8C\u8BC1\u7801\u4E0D\u6B63\u786E", 0).show();
            EventTracker.reportEvent(activity, null, 105);
        }
    }

    PwdFindVerifyRunnable(ActivityPwdFind activity, int result, Object data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }
}
