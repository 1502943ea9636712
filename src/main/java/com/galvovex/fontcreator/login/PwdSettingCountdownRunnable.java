/*
 * Background countdown for ActivityPwdSetting: it sleeps one second per step and posts a
 * PwdSettingTickRunnable with the seconds left to the UI thread.
 */
package com.galvovex.fontcreator.login;

class PwdSettingCountdownRunnable implements Runnable {
    final ActivityPwdSetting activity;

    @Override
    public void run() {
        // counts down from 59 seconds, one UI update per second
        int seconds = 59;
        while (true) {
            // Ticks go from 59 down to 0, 60 posts over about a minute; the 0 tick resets the
            // button.
            if (seconds < 0) {
                break;
            }
            try {
                Thread.sleep(1000L);
                activity.runOnUiThread(new PwdSettingTickRunnable(this, seconds));
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
                activity.sendCodeView.setEnabled(true);
                activity.phoneEdit.setEnabled(true);
            }
            seconds--;
        }
    }

    PwdSettingCountdownRunnable(ActivityPwdSetting activity) {
        this.activity = activity;
    }
}
