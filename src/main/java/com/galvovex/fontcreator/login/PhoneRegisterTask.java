/*
 * Acts on the phone-login response on the UI thread, but only while ActivityLogin is still on the
 * ActivityStack. Code 0 with a non-empty user id starts the personal-detail load. Code -1
 * re-enables login with a wrong-credentials toast, and code -2 re-enables it and shows the
 * unregistered-number dialog. Anything else, including a null response, re-enables login with a
 * generic failure toast.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;

/**
 * 手机登录任务
 */

class PhoneRegisterTask implements Runnable {

    final PhoneRegisterCallback parent;
    final PhoneRegisterResponse response;

    PhoneRegisterTask(PhoneRegisterCallback parent, PhoneRegisterResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (ActivityStack.containsActivity(parent.activity)) {
            if (response != null && response.getCode() == 0 && response.getData().user_id != null && response.getData().user_id.length() > 0) {// 登录成功
                // Login is not re-enabled on this path; LoginDetailTask does that if the detail
                // request fails. Events 96 and 98 are reported only here.
                parent.activity.loadPersonalInfo(Integer.parseInt(response.getData().user_id));
                // 账号密码方式登录统计
                EventTracker.reportEvent(parent.activity, null, 96);
                // 登录成功统计
                EventTracker.reportEvent(parent.activity, null, 98);
            } else if (response != null && response.getCode() == -1) { // 用户名或密码错误
                parent.activity.setLoginEnabled(true);
                ToastUtil.showToast(parent.activity, "用户名或密码错误", 1);
                // 登录失败统计
                EventTracker.reportEvent(parent.activity, null, 99);
            } else if (response != null && response.getCode() == -2) { // 该账号没在平台注册过
                parent.activity.setLoginEnabled(true);
                parent.activity.showUnregisteredDialog(parent.phone);
                // 该手机号未注册过统计
                EventTracker.reportEvent(parent.activity, null, 97);
            } else { // 登录失败
                parent.activity.setLoginEnabled(true);
                ToastUtil.showToast(parent.activity, "登录失败，请稍后尝试", 1);
            }
        }
    }
}
