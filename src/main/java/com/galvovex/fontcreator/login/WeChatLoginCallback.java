/*
 * Receives the server's answer to the WeChat third-party account check and runs the parent
 * handling. If the helper's activity is still on the ActivityStack, it passes the result to
 * WeChatLoginSuccessTask on the UI thread.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginThirdResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 微信第三方登录回调
 */

class WeChatLoginCallback extends LoginCallback {

    final WeChatLoginHelper owner;

    WeChatLoginCallback(WeChatLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onThirdPartyLogin(boolean isSuccess, LoginThirdResponse response) {
        super.onThirdPartyLogin(isSuccess, response);

        if (ActivityStack.containsActivity(owner.activity)) {
            owner.activity.runOnUiThread(new WeChatLoginSuccessTask(this, isSuccess, response));
        }
    }
}
