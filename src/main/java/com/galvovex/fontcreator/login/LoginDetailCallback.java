/*
 * Carries the ActivityLogin and the logged-in user id into the personal-detail request and
 * forwards its result to LoginDetailTask on the UI thread; the ActivityStack check happens in the
 * task.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;

/**
 * 获取登录后的个人信息详情
 */

class LoginDetailCallback extends PersonalCallback {

    final ActivityLogin activity;
    final int userId;

    LoginDetailCallback(ActivityLogin activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onPersonalDetailResult(boolean success, PersonalDetailInfo info) {
        activity.runOnUiThread(new LoginDetailTask(this, success, info));
    }
}
