/*
 * Handles a password-recovery response on the UI thread. It re-enables the activity's views, and
 * if the activity is still in ActivityStack it picks a toast by success flag and response code. On
 * code 0 it opens ActivityLogin with the phone as the "phone" extra, finishes the recovery screen
 * and reports event 106.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PhoneBindingResponse;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;

class PwdFindResultRunnable implements Runnable {
    final boolean success;
    final PwdFindResponseCallback callback;
    final PhoneBindingResponse response;

    @Override
    public void run() {
        callback.activity.setViewsEnabled(true);
        if (ActivityStack.containsActivity(callback.activity)) {
            // A null response or a false flag always reaches the generic failure toast; code -2
            // has its own message.
            if (success && response != null && response.getCode() == 0) {
                ToastUtil.showToast(callback.activity, "\u5BC6\u7801\u627E\u56DE\u6210\u529F", 1);
                callback.activity.startActivity((new Intent(callback.activity, ActivityLogin.class)).putExtra("phone", callback.phone));
                callback.activity.finish();
                // The event is reported after finish(), still using the finishing activity as its
                // context.
                EventTracker.reportEvent(callback.activity, null, 106);
            } else if (success && response != null && response.getCode() == -2) {
                ToastUtil.showToast(callback.activity, "\u8BE5\u7528\u6237\u672A\u6CE8\u518C", 1);
            } else {
                ToastUtil.showToast(callback.activity, "\u5BC6\u7801\u627E\u56DE\u5931\u8D25", 1);
            }
        }
    }

    PwdFindResultRunnable(PwdFindResponseCallback callback, boolean success, PhoneBindingResponse response) {
        this.callback = callback;
        this.success = success;
        this.response = response;
    }
}
