/*
 * Finishes registration on the UI thread once the account details arrive. On success it stores the
 * user's id, names and token in UserSession and opens ActivityFullfillPersonInfo. Otherwise it
 * re-enables the form and shows a failure toast.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalDetailRunnable implements Runnable {
    final PersonalDetailCallback callback;
    final boolean success;
    final PersonalDetailInfo info;

    PersonalDetailRunnable(PersonalDetailCallback callback1,
            boolean success,
            PersonalDetailInfo info1) {
        callback = callback1;
        this.success = success;
        info = info1;
    }

    public void run() {
        // A result that arrives after the activity has left ActivityStack is ignored, so no toast
        // appears and no screen opens.
        if (ActivityStack.containsActivity(callback.activity)) {
            if (success && info != null) {
                // The id comes from the callback, which got it when the request was made, not from
                // info.
                UserSession.getInstance().setUserId(callback.userId);
                UserSession.getInstance().setNickName(info.login_name);
                UserSession.getInstance().setToken(info.user_img_url);
                UserSession.getInstance().setUserName(info.user_name);
                ToastUtil.showToast(callback.activity, "注册成功", 1);
                callback.activity.startActivity(new Intent(callback.activity, com.galvovex.fontcreator.login.ActivityFullfillPersonInfo.class));
            } else {
                callback.activity.setInputsEnabled(true);
                ToastUtil.showToast(callback.activity, "获取个人信息失败", ToastUtil.LENGTH_LONG);
            }
        }
    }
}
