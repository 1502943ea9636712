/*
 * Completes a font-writer login on the UI thread once personal info arrives. With a usable user
 * id, it clears saved Sina Weibo and WeChat accounts and writes the session fields and the login
 * name. It then closes every ActivityLoginChooser and the login screen and opens ActivityMain;
 * otherwise it shows a toast. The login activity is reached through the chain
 * callback.runnable.callback.activity.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.ShareSdkHelper;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.PasswordEncoder;

class PersonalInfoResultRunnable implements Runnable {
    final PersonalInfoCallback callback;
    final boolean success;
    final PersonalInfo info;

    PersonalInfoResultRunnable(PersonalInfoCallback callback, boolean success, PersonalInfo info) {
        this.callback = callback;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        // The loading dialog closes before the result is checked, so it goes away on both success
        // and failure.
        LoadingDialogHelper.getInstance().dismiss();
        if (this.success && this.info != null
                && this.info.user_id != null
                && !this.info.user_id.equals("")
                && !this.info.user_id.equals("null")) {
            // A failure to remove a stored platform account is only printed, so a leftover
            // third-party account does not stop this login.
            try {
                ShareSdkHelper.getInstance().removeAccount(SinaWeibo.NAME);
                ShareSdkHelper.getInstance().removeAccount(Wechat.NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These values come from the login form's account and password fields, not from the
            // server reply. Errors while reading them are printed and the login continues.
            try {
                UserSession.getInstance().setEmail(PasswordEncoder.encode(this.callback.runnable.callback.activity.pwdEdit.getText().toString().trim() + ""));
                UserSession.getInstance().setNickName(this.callback.runnable.callback.activity.accountEdit.getText().toString().trim());
                FontConfig.getInstance().setFontWriterLoginName(this.callback.runnable.callback.activity.accountEdit.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserSession.getInstance().setUserId(Integer.parseInt(this.info.user_id + ""));
            UserSession.getInstance().setUserId(Integer.parseInt(this.info.user_id + ""));
            UserSession.getInstance().setUserName(this.info.user_name);
            UserSession.getInstance().setToken(this.info.user_img_url);
            UserSession.getInstance().setPhoneReg(false);
            ToastUtil.showToast(this.callback.runnable.callback.activity, "登录成功", ToastUtil.LENGTH_LONG);
            // Chooser screens registered in ActivityStack are closed first, then this screen, and
            // ActivityMain is the screen started last.
            ActivityStack.finishActivitiesOf(ActivityLoginChooser.class);
            this.callback.runnable.callback.activity.finish();
            this.callback.runnable.callback.activity.startActivity(new Intent(this.callback.runnable.callback.activity, ActivityMain.class));
        } else {
            ToastUtil.showToast(this.callback.runnable.callback.activity, "登录失败，无法读取用户信息", ToastUtil.LENGTH_LONG);
        }

    }
}
