/*
 * Posts the registration result from the worker thread to RegisterEnsureResultRunnable on the
 * activity's UI thread, because that runnable changes views.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;

class RegisterEnsureCallback extends LoginCallback {

    final ActivityRegisterEnsure activity;

    RegisterEnsureCallback(ActivityRegisterEnsure activity) {
        this.activity = activity;
    }

    @Override
    public void onRegister(final boolean isRegisterSuccess, final PhoneRegisterResponse response) {
        activity.runOnUiThread(new RegisterEnsureResultRunnable(this, isRegisterSuccess, response));
    }
}
