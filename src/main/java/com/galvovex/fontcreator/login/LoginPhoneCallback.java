/*
 * Passes a phone-login result from the worker thread to LoginPhoneResultRunnable on the UI thread
 * of the SmsEventRunnable's activity.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginPhoneResponse;
import com.galvovex.fontcreator.util.ActivityStack;

class LoginPhoneCallback extends LoginCallback {
    LoginPhoneCallback(SmsEventRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onPhoneLogin(final boolean success, final LoginPhoneResponse response) {
        // The superclass handler always runs first. Only the UI step is skipped when the activity
        // has already left ActivityStack.
        super.onPhoneLogin(success, response);
        if (ActivityStack.containsActivity(parent.activity)) {
            parent.activity.runOnUiThread(new LoginPhoneResultRunnable(this, success, response));
        }
    }

    final SmsEventRunnable parent;
}
