/*
 * Login outcome handler for the chooser screen. Success shows a toast, finishes the chooser and
 * opens ActivityMain. Failure only shows a toast and leaves the user on the chooser to try again.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;

class ChooserLoginListener implements LoginListener {
    final ActivityLoginChooser activity;

    ChooserLoginListener(ActivityLoginChooser activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.showToast(this.activity, "登录成功", ToastUtil.LENGTH_LONG);
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, ActivityMain.class));
    }

    @Override
    public void onLoginFailure() {
        ToastUtil.showToast(this.activity, "登录失败", ToastUtil.LENGTH_LONG);
    }
}
