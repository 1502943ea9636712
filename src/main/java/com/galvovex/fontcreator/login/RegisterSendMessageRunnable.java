/*
 * Posted to the UI thread by RegisterSendMessageHandler; calls startCountDown on that handler's
 * activity.
 */
package com.galvovex.fontcreator.login;

class RegisterSendMessageRunnable implements Runnable {
    final RegisterSendMessageHandler handler;

    @Override
    public void run() {
        handler.activity.startCountDown();
    }

    RegisterSendMessageRunnable(RegisterSendMessageHandler handler) {
        this.handler = handler;
    }
}
