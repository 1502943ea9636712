/*
 * Login listener for LoginMainActivity: a failure shows a long toast, while success shows a toast,
 * closes the login screen and opens ActivityMain.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;

class LoginResultHandler implements LoginListener {
    final LoginMainActivity activity;

    LoginResultHandler(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.showToast(activity, "登录成功", ToastUtil.LENGTH_LONG);
        // finish only schedules the activity to close, so it can still serve as the context for
        // starting ActivityMain right after.
        activity.finish();
        Intent intent = new Intent(activity, ActivityMain.class);
        activity.startActivity(intent);
    }

    @Override
    public void onLoginFailure() {
        ToastUtil.showToast(activity, "登录失败", ToastUtil.LENGTH_LONG);
    }

}
