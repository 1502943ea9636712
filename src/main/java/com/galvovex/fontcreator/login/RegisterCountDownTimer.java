/*
 * Countdown for ActivityRegister's resend button, built on Android's CountDownTimer. Each tick
 * shows the whole seconds left and locks sendFixNumView and phoneEdit, and onFinish relabels the
 * button and unlocks both views.
 */
package com.galvovex.fontcreator.login;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {
    final ActivityRegister activity;

    @Override
    public void onFinish() {
        activity.sendFixNumView.setText("\u91CD\u65B0\u83B7\u53D6");
        activity.sendFixNumView.setEnabled(true);
        activity.phoneEdit.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // After an SMS error (codeRequested) the countdown stops and the views stay unlocked.
        if (activity.codeRequested) {
            // cancel() stops later ticks. onFinish is called by hand because cancelling a
            // CountDownTimer does not call it.
            cancel();
            onFinish();
            return;
        }
        // Integer division truncates; e.g. 30000 ms left shows as 30s.
        activity.sendFixNumView.setText((new StringBuilder()).append("\u5012\u8BA1\u65F6").append(millisUntilFinished / 1000L).append("s").toString());
        activity.sendFixNumView.setEnabled(false);
        activity.phoneEdit.setEnabled(false);
    }

    RegisterCountDownTimer(ActivityRegister activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
