/*
 * Runs on a background thread, sleeping one second before each of its 60 ticks and posting each
 * tick to the activity's UI thread.
 */
package com.galvovex.fontcreator.creator.write;

/**
 * Counts the SMS resend wait down from 60, one tick a second, each shown on the UI thread; the
 * tick at 0 enables the resend button again.
 */
class CountdownTask implements Runnable {
    final ActivityPhoneInfo activity;

    CountdownTask(ActivityPhoneInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int count = 59; count >= 0; count--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the tick is still posted and the loop goes
                // on.
                e.printStackTrace();
            }
            activity.runOnUiThread(new CountdownTickRunnable(this, count));
        }
    }
}
