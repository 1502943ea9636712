/*
 * Drives ActivityPwdFind's resend button with Android's CountDownTimer: each tick shows the whole
 * seconds left and keeps sendCodeView and phoneEdit disabled, and onFinish relabels the button and
 * enables both views.
 */
package com.galvovex.fontcreator.login;

import android.os.CountDownTimer;

class PwdFindCountDownTimer extends CountDownTimer {
    final ActivityPwdFind activity;

    @Override
    public void onFinish() {
        activity.sendCodeView.setText("\u91CD\u65B0\u83B7\u53D6");
        activity.sendCodeView.setEnabled(true);
        activity.phoneEdit.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4s.
        activity.sendCodeView.setText((new StringBuilder()).append("\u5012\u8BA1\u65F6").append(millisUntilFinished / 1000L).append("s").toString());
        activity.sendCodeView.setEnabled(false);
        activity.phoneEdit.setEnabled(false);
    }

    PwdFindCountDownTimer(ActivityPwdFind activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
