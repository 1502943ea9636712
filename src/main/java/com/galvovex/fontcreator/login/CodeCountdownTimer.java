/*
 * Countdown shown on the phone-binding screen after a code is requested. While it runs, the send
 * button and phone field stay disabled, and when it finishes both are re-enabled with a retry
 * label.
 */
package com.galvovex.fontcreator.login;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {
    final ActivityPhoneNumBinding activity;

    CodeCountdownTimer(ActivityPhoneNumBinding activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds come from integer division, so 59999 ms left shows as 59s.
        this.activity.sendCodeView.setText("倒计时" + millisUntilFinished / 1000L + "s");
        this.activity.sendCodeView.setEnabled(false);
        this.activity.phoneEdit.setEnabled(false);
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeView.setText("重新获取");
        this.activity.sendCodeView.setEnabled(true);
        this.activity.phoneEdit.setEnabled(true);
    }
}
