/*
 * Runs on the UI thread with a font-writer login result. A usable user id triggers a personal-info
 * request whose answer goes to PersonalInfoCallback. Any other outcome closes the loading dialog
 * and shows a toast saying the user name or password is wrong.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.LoginResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.personal.PersonalLogic;

class LoginResultRunnable implements Runnable {
    final LoginFontwriterCallback callback;
    final boolean success;
    final LoginResponse response;

    LoginResultRunnable(LoginFontwriterCallback callback, boolean success, LoginResponse response) {
        this.callback = callback;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        // The id must be non-null, non-empty and not the literal text "null" before parsing. For
        // example, "123" leads to requestPersonalInfo(123, ...).
        if (this.success && response != null && response.user_id != null
                && !response.user_id.equals("null") && !response.user_id.equals("")) {
            try {
                PersonalLogic.getInstance().requestPersonalInfo(
                        Integer.parseInt(response.user_id),
                        new PersonalInfoCallback(this));
            } catch (Exception e) {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(this.callback.activity, "登录失败", ToastUtil.LENGTH_LONG);
            }
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtil.showToast(this.callback.activity, "登录失败，用户名或密码错误", ToastUtil.LENGTH_LONG);
        }
    }
}
