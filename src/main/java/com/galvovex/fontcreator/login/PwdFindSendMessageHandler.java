/*
 * SMS SDK hook called when a code is about to be sent; it starts ActivityPwdFind's countdown on
 * the UI thread and ignores the country and phone.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.OnSendMessageHandler;

class PwdFindSendMessageHandler implements OnSendMessageHandler {
    final ActivityPwdFind activity;

    @Override
    public boolean onSendMessage(String country, String phone) {
        activity.runOnUiThread(new PwdFindSendMessageRunnable(this));
        return false;
    }

    PwdFindSendMessageHandler(ActivityPwdFind activity) {
        this.activity = activity;
    }
}
