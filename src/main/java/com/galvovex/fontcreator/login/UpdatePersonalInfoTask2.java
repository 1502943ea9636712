/*
 * Closes the loading dialog, then shows a toast based on the update result. A result of -1 shows a
 * nickname-taken toast and returns early, which keeps the user on the screen. Any other result
 * except 1 counts as success, while a result of 1, a false flag or a null response shows the
 * failure toast. Both of those paths finish the screen and start ActivityMain.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.LoginUpdatePersonalInfoResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;

/**
 * 第三方登录时，修改个人信息回调任务
 */

class UpdatePersonalInfoTask2 implements Runnable {

    final UpdatePersonalInfoCallback parent;
    final boolean success;
    final LoginUpdatePersonalInfoResponse response;

    UpdatePersonalInfoTask2(UpdatePersonalInfoCallback parent, boolean success, LoginUpdatePersonalInfoResponse response) {
        this.parent = parent;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();

        if (success && response != null && Integer.parseInt(response.result) != 1) {
            if (Integer.parseInt(response.result) == -1) {
                ToastUtil.showToast(parent.activity, "该昵称已经被占用，请重新输入~", ToastUtil.LENGTH_SHORT);
                return;
            }
            // 改善个人信息成功
            ToastUtil.showToast(parent.activity, "修改个人信息成功", ToastUtil.LENGTH_SHORT);
        } else {
            ToastUtil.showToast(parent.activity, "修改个人信息失败，网络或服务器错误", ToastUtil.LENGTH_SHORT);
        }

        parent.activity.finish();
        parent.activity.startActivity(new Intent(parent.activity, ActivityMain.class));
    }
}
