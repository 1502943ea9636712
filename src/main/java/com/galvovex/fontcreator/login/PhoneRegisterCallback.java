/*
 * Keeps the login activity and the entered phone number, and posts the phone-login response to
 * PhoneRegisterTask on the UI thread; the success flag is not passed on.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;

/**
 * 手机号登录回调
 */

class PhoneRegisterCallback extends LoginCallback {

    final ActivityLogin activity;

    final String phone;

    PhoneRegisterCallback(ActivityLogin activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPhoneRegister(boolean success, PhoneRegisterResponse response) {
        activity.runOnUiThread(new PhoneRegisterTask(this, response));
    }
}
