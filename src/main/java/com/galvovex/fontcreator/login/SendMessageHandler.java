/*
 * Hooks the SMS SDK's send step so that the activity's countdown starts on the UI thread each time
 * a message is sent.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.OnSendMessageHandler;

class SendMessageHandler implements OnSendMessageHandler {
    final ActivityVerifyPhoneNum activity;

    SendMessageHandler(ActivityVerifyPhoneNum activity) {
        this.activity = activity;
    }

    public boolean onSendMessage(final String country, final String phone) {
        activity.runOnUiThread(new ResendRunnable(this));
        return false;
    }
}
