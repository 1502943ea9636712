/*
 * Starts the activity's countdown; it is posted to the UI thread by SendMessageHandler.
 */
package com.galvovex.fontcreator.login;

class ResendRunnable implements Runnable {
    final SendMessageHandler parent;

    ResendRunnable(SendMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.startCountDown();
    }
}
