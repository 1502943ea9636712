/*
 * Carries the phone being checked, and posts the check result to RegisterResultRunnable on the
 * activity's UI thread.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;

class RegisterSendCallback extends LoginCallback {

    final ActivityRegister activity;
    final String phone;

    RegisterSendCallback(ActivityRegister activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onPhoneCheck(final boolean isCheckSuccess, final PhoneRegisterResponse response) {
        activity.runOnUiThread(new RegisterResultRunnable(this, isCheckSuccess, response));
    }
}
