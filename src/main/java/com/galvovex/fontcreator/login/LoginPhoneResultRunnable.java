/*
 * Applies a phone-login response on the UI thread. On failure it closes the loading dialog and
 * shows an error toast. On success it fills UserSession from the response, finishes the chooser
 * screens and the current activity, and opens the next screen.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.LoginPhoneResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

class LoginPhoneResultRunnable implements Runnable {

    final LoginPhoneCallback callback;
    final boolean success;
    final LoginPhoneResponse response;

    LoginPhoneResultRunnable(LoginPhoneCallback callback,
            boolean success,
            LoginPhoneResponse response) {
        this.callback = callback;
        this.success = success;
        this.response = response;
    }

    public void run() {
        // Failure means the call failed, there is no response, code is -1, or user_id is null, the
        // text "null" or empty. parseInt throws if code itself is null or not numeric.
        if (!success || response == null || Integer.parseInt(response.code) == -1
                || response.user_id == null || response.user_id.equals("null") || response.user_id.equals("")) {
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtil.showToast(callback.parent.activity, "登录失败，服务器错误", ToastUtil.LENGTH_LONG);
        } else {
            UserSession.getInstance().setNickName(response.login_name);
            // Appending "" makes user_id a string for parseInt. A non-numeric id throws here,
            // after the nick name has already been stored.
            UserSession.getInstance().setUserId(Integer.parseInt(response.user_id + ""));
            UserSession.getInstance().setUserName(response.user_name);
            UserSession.getInstance().setToken(response.user_img_url);
            // is_phone_reg is read as a number, and any non-zero value means true.
            UserSession.getInstance().setPhoneReg(Integer.parseInt(response.is_phone_reg) != 0);
            ToastUtil.showToast(callback.parent.activity, "登录成功", ToastUtil.LENGTH_LONG);
            // ActivityLoginChooser instances are finished before this activity, so going back
            // after login cannot return to them.
            ActivityStack.finishActivitiesOf(ActivityLoginChooser.class);
            callback.parent.activity.finish();
            // An is_new value of 1 opens ActivityLoginAddPersonalInfo. Any other value opens
            // ActivityMain.
            if (Integer.parseInt(response.is_new) == 1) {
                callback.parent.activity.startActivity(new Intent(callback.parent.activity,
                        com.galvovex.fontcreator.login.ActivityLoginAddPersonalInfo.class));
            } else {
                callback.parent.activity.startActivity(new Intent(callback.parent.activity,
                        ActivityMain.class));
            }
        }
    }
}
