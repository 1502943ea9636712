/*
 * One UI-thread step of PwdSettingCountdownRunnable. It shows the seconds left on sendCodeView,
 * or, at zero or once requesting is true, relabels the button and enables it and phoneEdit.
 */
package com.galvovex.fontcreator.login;

class PwdSettingTickRunnable implements Runnable {
    final int seconds;
    final PwdSettingCountdownRunnable countdown;

    @Override
    public void run() {
        if (seconds <= 0 || countdown.activity.requesting) {
            countdown.activity.sendCodeView.setText("\u91CD\u65B0\u83B7\u53D6");
            countdown.activity.sendCodeView.setEnabled(true);
            countdown.activity.phoneEdit.setEnabled(true);
        } else {
            // No seconds suffix is added here, unlike the timer-based countdowns; 42 shows as the
            // label followed by 42.
            countdown.activity.sendCodeView.setText((new StringBuilder()).append("\u5012\u8BA1\u65F6").append(seconds).toString());
        }
    }

    PwdSettingTickRunnable(PwdSettingCountdownRunnable countdown, int seconds) {
        this.countdown = countdown;
        this.seconds = seconds;
    }
}
