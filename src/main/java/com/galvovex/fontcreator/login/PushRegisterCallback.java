/*
 * Push registration callback that logs the registration id and, if a user is logged in, binds that
 * user's id as a push alias.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.model.PushAliasManager;
import com.galvovex.fontcreator.model.UserSession;
import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final LoginMainActivity activity;

    PushRegisterCallback(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId) {
        Logger.logError("", "registrationId=" + registrationId);
        // 已登录用户在推送注册成功后绑定别名
        if (UserSession.getInstance().getUserId() > 0) {
            PushAliasManager.getInstance().addAlias(MainApplication.getInstance(), UserSession.getInstance().getUserId(), true);
        }
    }
}
