/*
 * Runs on the UI thread with the server's third-party login answer. When the answer succeeded with
 * a non-empty user id, it requests that user's personal info with QqPersonalInfoCallback;
 * otherwise it reports failure through the helper.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginThirdResponse;
import com.galvovex.fontcreator.personal.PersonalLogic;

/**
 * QQ第三方登录结果处理
 */

class QqLoginSuccessTask implements Runnable {

    final QqLoginCallback parent;
    final boolean success;
    final LoginThirdResponse response;

    QqLoginSuccessTask(QqLoginCallback parent, boolean success, LoginThirdResponse response) {
        this.parent = parent;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        if (success && response != null && response.user_id != null && !response.user_id.equals("")) {
            // A non-numeric user id makes parseInt throw, which is caught here and reported as a
            // login failure.
            try {
                PersonalLogic.getInstance().requestPersonalInfo(Integer.parseInt(response.user_id), new QqPersonalInfoCallback(this));
            } catch (Exception e) {
                parent.owner.notifyFailure();
            }
        } else {
            parent.owner.notifyFailure();
        }
    }
}
