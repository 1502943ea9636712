/*
 * SMS SDK hook called when a code is about to be sent; it starts ActivityRegister's countdown on
 * the UI thread and does not use the country or phone.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.OnSendMessageHandler;

class RegisterSendMessageHandler implements OnSendMessageHandler {
    final ActivityRegister activity;

    @Override
    public boolean onSendMessage(String country, String phone) {
        activity.runOnUiThread(new RegisterSendMessageRunnable(this));
        return false;
    }

    RegisterSendMessageHandler(ActivityRegister activity) {
        this.activity = activity;
    }
}
