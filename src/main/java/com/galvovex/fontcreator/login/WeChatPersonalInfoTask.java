/*
 * Completes a WeChat login on the UI thread when the personal info has a user id that is not null,
 * empty or the text "null". It removes the stored QZone and Sina Weibo accounts from ShareSDK,
 * fills the UserSession with the user marked as not phone-registered, and reports success.
 * Otherwise it reports failure.
 */
package com.galvovex.fontcreator.login;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.model.ShareSdkHelper;
import com.galvovex.fontcreator.model.UserSession;

/**
 * 微信登录后获取个人信息
 */

class WeChatPersonalInfoTask implements Runnable {

    final WeChatPersonalInfoCallback parent;
    final boolean success;
    final PersonalInfo info;

    WeChatPersonalInfoTask(WeChatPersonalInfoCallback parent, boolean success, PersonalInfo info) {
        this.parent = parent;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        if (success && info != null && info.user_id != null && !info.user_id.equals("") && !info.user_id.equals("null")) {

            // Errors while removing accounts are only printed, so the session is still set and
            // success still reported.
            try {
                ShareSdkHelper.getInstance().removeAccount(QZone.NAME);
                ShareSdkHelper.getInstance().removeAccount(SinaWeibo.NAME);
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
