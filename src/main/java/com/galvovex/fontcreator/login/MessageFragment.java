/*
 * Background countdown for the resend button that posts a CountdownRunnable each second with the
 * seconds left, 60 posts in all.
 */
package com.galvovex.fontcreator.login;

/**
 * Resend countdown of ActivityVerifyPhoneNum. It sleeps between ticks and posts each one through
 * runOnUiThread, so it is meant to run off the UI thread.
 */
class MessageFragment implements Runnable {
    final ActivityVerifyPhoneNum activity;

    MessageFragment(ActivityVerifyPhoneNum activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // counts down from 59 seconds, one UI update per second; the 0 tick restores the button
        int seconds = 59;
        // An interrupt skips only that second's post; seconds still drops, so the loop always ends
        // after 60 turns.
        while (seconds >= 0) {
            try {
                Thread.sleep(1000L);
                activity.runOnUiThread(new CountdownRunnable(this, seconds));
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            seconds--;
        }
    }
}
