/*
 * SMS send hook for the phone-binding screen. Each send request posts a SendCodeRunnable to the UI
 * thread, so the code countdown starts there.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.OnSendMessageHandler;

class SendCodeHandler implements OnSendMessageHandler {
    final ActivityPhoneNumBinding activity;

    SendCodeHandler(ActivityPhoneNumBinding activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSendMessage(String country, String phone) {
        this.activity.runOnUiThread(new SendCodeRunnable(this));
        return false;
    }
}
