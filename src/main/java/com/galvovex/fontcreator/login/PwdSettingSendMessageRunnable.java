/*
 * Runs on the UI thread for PwdSettingSendMessageHandler and starts the countdown on that
 * handler's activity.
 */
package com.galvovex.fontcreator.login;

class PwdSettingSendMessageRunnable implements Runnable {
    final PwdSettingSendMessageHandler handler;

    @Override
    public void run() {
        handler.activity.startCountdown();
    }

    PwdSettingSendMessageRunnable(PwdSettingSendMessageHandler handler) {
        this.handler = handler;
    }
}
