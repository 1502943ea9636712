/*
 * Sends a phone-binding request for the signed-in user. It passes LogicLogin the phone number, the
 * code run through PasswordEncoder, the current user id as text and "0". The result goes to a
 * PhoneBindingController, which reaches the activity through this runnable.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.PasswordEncoder;

class BindRequestRunnable implements Runnable {
    final ActivityPhoneNumBinding activity;
    final String phone;
    final String code;

    BindRequestRunnable(ActivityPhoneNumBinding activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void run() {
        LogicLogin.getInstance().requestPersonalInfo(this.phone,
                PasswordEncoder.encode(this.code),
                "" + UserSession.getInstance().getUserId(),
                "0",
                new PhoneBindingController(this));
    }
}
