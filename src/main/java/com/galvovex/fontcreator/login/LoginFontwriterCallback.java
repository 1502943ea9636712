/*
 * Receives the font-writer login result. If its activity is still in ActivityStack, it posts a
 * LoginResultRunnable to the UI thread to act on that result.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginResponse;
import com.galvovex.fontcreator.util.ActivityStack;

class LoginFontwriterCallback extends LoginCallback {
    final ActivityLoginFontwriter activity;

    LoginFontwriterCallback(ActivityLoginFontwriter activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(final boolean success, final LoginResponse response) {
        // The base handling runs first, whether or not the activity is still present.
        super.onLogin(success, response);
        if (ActivityStack.containsActivity(this.activity)) {
            activity.runOnUiThread(new LoginResultRunnable(this, success, response));
        }

    }
}
