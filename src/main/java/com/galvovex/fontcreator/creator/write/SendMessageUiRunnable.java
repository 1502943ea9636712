/*
 * UI-thread step posted by PhoneSendMessageHandler that starts the activity's code-resend
 * countdown.
 */
package com.galvovex.fontcreator.creator.write;

class SendMessageUiRunnable implements Runnable {
    final PhoneSendMessageHandler owner;

    SendMessageUiRunnable(PhoneSendMessageHandler owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.activity.startCountdown();
    }
}
