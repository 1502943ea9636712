/*
 * SMS SDK hook called when a code is about to be sent; it starts ActivityPwdSetting's countdown on
 * the UI thread and returns false without using the country or phone.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.OnSendMessageHandler;

class PwdSettingSendMessageHandler implements OnSendMessageHandler {
    final ActivityPwdSetting activity;

    @Override
    public boolean onSendMessage(String country, String phone) {
        activity.runOnUiThread(new PwdSettingSendMessageRunnable(this));
        return false;
    }

    PwdSettingSendMessageHandler(ActivityPwdSetting activity) {
        this.activity = activity;
    }
}
