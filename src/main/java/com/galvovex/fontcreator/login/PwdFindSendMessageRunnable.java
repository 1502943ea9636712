/*
 * Posted to the UI thread by PwdFindSendMessageHandler; starts the countdown on that handler's
 * activity.
 */
package com.galvovex.fontcreator.login;

class PwdFindSendMessageRunnable implements Runnable {
    final PwdFindSendMessageHandler handler;

    @Override
    public void run() {
        handler.activity.startCountdown();
    }

    PwdFindSendMessageRunnable(PwdFindSendMessageHandler handler) {
        this.handler = handler;
    }
}
