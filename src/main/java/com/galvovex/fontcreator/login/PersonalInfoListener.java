/*
 * UI-thread handler for the sensitive-word check of the nickname and avatar. A successful check
 * with is_safe 0 goes on to submit the profile through LogicLogin; every other outcome shows a
 * toast and closes the loading dialog.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * 敏感词检查结果处理：通过后提交昵称和头像
 */
class PersonalInfoListener implements Runnable {

    final CheckSafeCallback owner;
    final boolean success;
    final CheckSafeBean safeInfo;

    PersonalInfoListener(CheckSafeCallback owner, boolean success, CheckSafeBean safeInfo) {
        this.owner = owner;
        this.success = success;
        this.safeInfo = safeInfo;
    }

    @Override
    public void run() {
        if (success) {
            if (safeInfo != null) {
                // is_safe 0 means the check passed; any other value shows the check_info message.
                if (safeInfo.is_safe == 0) {
                    // The loading dialog stays up; UpdatePersonalInfoTask2 closes it.
                    LogicLogin.getInstance().requestLogin(owner.activity.nickname, owner.activity.headImageKey, owner.activity.uploadCallback);
                } else {// 没通过
                    ToastUtil.showToast(owner.activity, R.string.check_info, 1);
                    LoadingDialogHelper.getInstance().dismiss();
                }
            } else {
                // A success with no result body is shown as a server return error.
                ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                LoadingDialogHelper.getInstance().dismiss();
            }
        } else {
            // A failed request is shown as a network problem.
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
            LoadingDialogHelper.getInstance().dismiss();
        }
    }
}
