/*
 * Receives the server's answer to the QQ third-party account check and runs the parent handling.
 * If the helper's activity is still on the ActivityStack, it passes the result to
 * QqLoginSuccessTask on the UI thread.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginThirdResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * QQ登录回调
 */

class QqLoginCallback extends LoginCallback {

    final QqLoginHelper owner;

    QqLoginCallback(QqLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onThirdPartyLogin(boolean isSuccess, LoginThirdResponse response) {
        super.onThirdPartyLogin(isSuccess, response);

        if (ActivityStack.containsActivity(owner.activity)) {
            owner.activity.runOnUiThread(new QqLoginSuccessTask(this, isSuccess, response));
        }
    }
}
