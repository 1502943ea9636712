/*
 * Receives the phone-binding result of a password-recovery request and hands it to
 * ActivityPwdFind's UI thread as a PwdFindResultRunnable. The phone number is kept so that
 * runnable can pass it on to login.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneBindingResponse;

class PwdFindResponseCallback extends LoginCallback {
    final String phone;
    final ActivityPwdFind activity;

    @Override
    public void onPhoneBinding(boolean success, PhoneBindingResponse response) {
        activity.runOnUiThread(new PwdFindResultRunnable(this, success, response));
    }

    PwdFindResponseCallback(ActivityPwdFind activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
}
