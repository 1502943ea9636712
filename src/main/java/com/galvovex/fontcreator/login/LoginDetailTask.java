/*
 * Finishes a phone login on the UI thread once personal details arrive, and does nothing if
 * ActivityLogin has left the ActivityStack. With details present, it fills the UserSession from
 * the callback's user id and the detail fields, shows a toast and opens ActivityMain. Otherwise it
 * re-enables the login button and toasts a failure.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 获取登录后的个人信息详情任务
 */

class LoginDetailTask implements Runnable {

    final LoginDetailCallback parent;
    final boolean success;
    final PersonalDetailInfo info;

    LoginDetailTask(LoginDetailCallback parent, boolean success, PersonalDetailInfo info) {
        this.parent = parent;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        if (ActivityStack.containsActivity(parent.activity)) {
            if (success && info != null) {

                // The id comes from the callback, which got it from the phone-login response, not
                // from info.
                UserSession.getInstance().setUserId(parent.userId);

                UserSession.getInstance().setNickName(info.login_name);
                UserSession.getInstance().setToken(info.user_img_url);
                UserSession.getInstance().setUserName(info.user_name);

                ToastUtil.showToast(parent.activity, "登录成功", 1);
                parent.activity.startActivity(new Intent(parent.activity, ActivityMain.class));

            } else {
                parent.activity.setLoginEnabled(true);// 为点击后的登录做准备
                ToastUtil.showToast(parent.activity, "获取个人信息失败", ToastUtil.LENGTH_SHORT);
            }
        }
    }
}
