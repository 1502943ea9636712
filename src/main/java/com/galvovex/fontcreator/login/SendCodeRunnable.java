/*
 * Starts the phone-binding screen's code countdown when SendCodeHandler posts it to the UI thread.
 */
package com.galvovex.fontcreator.login;

class SendCodeRunnable implements Runnable {
    final SendCodeHandler handler;

    SendCodeRunnable(SendCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.startCountdown();
    }
}
