/*
 * Receives the phone-binding submit result and always posts a PhoneBindResultRunnable to the
 * binding activity's UI thread. It reaches that activity through the BindRequestRunnable that
 * started the request.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneBindingResponse;

class PhoneBindingController extends LoginCallback {
    final BindRequestRunnable runnable;

    PhoneBindingController(BindRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onBindingSubmit(boolean success, PhoneBindingResponse response) {
        this.runnable.activity.runOnUiThread(new PhoneBindResultRunnable(this, success, response));
    }
}
