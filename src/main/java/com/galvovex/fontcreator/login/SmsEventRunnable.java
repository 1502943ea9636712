/*
 * Handles an SMS verification outcome for the phone-number screen. On success it shows a loading
 * dialog and asks LogicLogin to check the account for the entered phone number. Otherwise it
 * prints the error data and shows a toast saying the code is wrong.
 */
package com.galvovex.fontcreator.login;

import android.widget.Toast;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class SmsEventRunnable implements Runnable {

    final int event;
    final Object data;
    final ActivityVerifyPhoneNum activity;

    SmsEventRunnable(ActivityVerifyPhoneNum activity, int event, Object data) {
        this.event = event;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // -1: the SMS SDK reports success
        if (this.event == -1) {
            LoadingDialogHelper.getInstance().show(activity, "", false, false, null, null);
            LogicLogin.getInstance().checkAccount(activity.phoneNum, new LoginPhoneCallback(this));
        } else {
            ((Throwable) data).printStackTrace();
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "验证码不正确", 0).show();
        }
    }
}
