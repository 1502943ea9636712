/*
 * Runs on the UI thread with the server's WeChat login answer. When the answer succeeded with a
 * non-empty user id, it requests that user's personal info with WeChatPersonalInfoCallback;
 * otherwise it reports failure through the helper.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginThirdResponse;
import com.galvovex.fontcreator.personal.PersonalLogic;

/**
 * 微信第三方登录结果处理
 */

class WeChatLoginSuccessTask implements Runnable {

    final WeChatLoginCallback parent;
    final boolean success;
    final LoginThirdResponse response;

    WeChatLoginSuccessTask(WeChatLoginCallback parent, boolean success, LoginThirdResponse response) {
        this.parent = parent;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        if (success && response != null && response.user_id != null && !response.user_id.equals("")) {
            // A non-numeric user id makes parseInt throw, which is caught here and turned into
            // notifyFailure.
            try {
                PersonalLogic.getInstance().requestPersonalInfo(Integer.parseInt(response.user_id), new WeChatPersonalInfoCallback(this));
            } catch (Exception e) {
                parent.owner.notifyFailure();
            }
        } else {
            parent.owner.notifyFailure();
        }
    }
}
