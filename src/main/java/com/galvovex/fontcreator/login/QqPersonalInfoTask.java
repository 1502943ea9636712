/*
 * Completes a QQ login on the UI thread when the personal info has a user id that is not null,
 * empty or the text "null". It removes the stored Sina Weibo and WeChat accounts from ShareSDK,
 * writes the user into the UserSession marked as not phone-registered, and reports success.
 * Otherwise it reports failure.
 */
package com.galvovex.fontcreator.login;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.model.ShareSdkHelper;
import com.galvovex.fontcreator.model.UserSession;

/**
 * QQ登录获取个人信息后的操作
 */

class QqPersonalInfoTask implements Runnable {

    final QqPersonalInfoCallback parent;
    final boolean success;
    final PersonalInfo info;

    QqPersonalInfoTask(QqPersonalInfoCallback parent, boolean success, PersonalInfo info) {
        this.parent = parent;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        if (success && info != null && info.user_id != null && !info.user_id.equals("") && !info.user_id.equals("null")) {

            // Errors while removing accounts are only printed, so they do not stop the session
            // from being set.
            try {
                ShareSdkHelper.getInstance().removeAccount(SinaWeibo.NAME);
                ShareSdkHelper.getInstance().removeAccount(Wechat.NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserSession.getInstance().setUserId(Integer.parseInt(info.user_id + ""));
            UserSession.getInstance().setUserName(info.user_name);
            UserSession.getInstance().setToken(info.user_img_url);
            UserSession.getInstance().setPhoneReg(false);

            parent.parent.parent.owner.notifySuccess();
        } else {
            parent.parent.parent.owner.notifyFailure();
        }
    }
}
