/*
 * Receives the result of the profile update made during third-party login and runs the parent
 * handling. While the ActivityLoginAddPersonalInfo screen is on the ActivityStack, it posts the
 * result to UpdatePersonalInfoTask2 on the UI thread.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginUpdatePersonalInfoResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 第三方登录时，修改个人信息回调
 */

class UpdatePersonalInfoCallback extends LoginCallback {

    final ActivityLoginAddPersonalInfo activity;

    UpdatePersonalInfoCallback(ActivityLoginAddPersonalInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdatePersonalInfo(boolean success, LoginUpdatePersonalInfoResponse response) {
        super.onUpdatePersonalInfo(success, response);

        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new UpdatePersonalInfoTask2(this, success, response));
        }
    }
}
