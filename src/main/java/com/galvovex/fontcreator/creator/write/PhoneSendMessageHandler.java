/*
 * SMS SDK callback that runs when a verification code is about to be sent and posts
 * SendMessageUiRunnable so the activity's countdown starts on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import cn.smssdk.OnSendMessageHandler;

class PhoneSendMessageHandler implements OnSendMessageHandler {
    final ActivityPhoneInfo activity;

    PhoneSendMessageHandler(ActivityPhoneInfo activity) { this.activity = activity; }

    @Override
    public boolean onSendMessage(String country, String phone) {
        // The callback may arrive off the UI thread, so the countdown is started through
        // runOnUiThread.
        activity.runOnUiThread(new SendMessageUiRunnable(this));
        return false;
    }
}
