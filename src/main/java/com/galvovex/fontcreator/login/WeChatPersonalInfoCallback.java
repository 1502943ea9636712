/*
 * Receives the personal info requested after a WeChat login and runs the parent handling. While
 * the helper's activity is on the ActivityStack, it posts the result to WeChatPersonalInfoTask on
 * the UI thread, reaching the activity through the task and callback chain.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 微信登录后获取个人信息回调
 */

class WeChatPersonalInfoCallback extends PersonalCallback {

    final WeChatLoginSuccessTask parent;

    WeChatPersonalInfoCallback(WeChatLoginSuccessTask parent) {
        this.parent = parent;
    }

    @Override
    public void onPersonalInfoResult(boolean success, PersonalInfo response) {
        super.onPersonalInfoResult(success, response);

        if (ActivityStack.containsActivity(parent.parent.owner.activity)) {
            parent.parent.owner.activity.runOnUiThread(new WeChatPersonalInfoTask(this, success, response));
        }
    }
}
