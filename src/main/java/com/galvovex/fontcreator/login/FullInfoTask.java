/*
 * Runs on the UI thread after a profile update and first closes the loading dialog. On success
 * (flag set, bean present, code 0) it stores the trimmed nickname from the activity's edit field
 * in the UserSession and shows a success toast. Otherwise it shows a network-failure toast and
 * logs codes -1, -3 and -4. Both paths report an event, then open ActivityMain and finish the
 * current screen, so the user leaves it whatever the outcome.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FullInfoBean;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;

/**
 * 修改个人信息任务
 */

class FullInfoTask implements Runnable {

    final FullInfoCallback parent;
    final boolean success;
    final FullInfoBean bean;

    FullInfoTask(FullInfoCallback parent, boolean success, FullInfoBean bean) {
        this.parent = parent;
        this.success = success;
        this.bean = bean;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();

        if (success && bean != null && bean.getCode() == 0) {// 改善个人信息成功
            String nickNameInput = parent.activity.nickNameEdit.getText().toString().trim();
            // An empty or all-space nickname leaves the stored user name unchanged, although the
            // update still counts as a success.
            if (!TextUtils.isEmpty(nickNameInput)) {
                UserSession.getInstance().setUserName(nickNameInput);
            }

            ToastUtil.showToast(parent.activity, R.string.full_fill_update_success, 1);
            EventTracker.reportEvent(parent.activity, null, 120);
        } else {
            ToastUtil.showToast(parent.activity, R.string.full_fill_net_bad, 1);
            if (bean != null && bean.getCode() == -1) {//参数非法
                Log.d("FullfillPersonInfo", "参数有误");
            }
            if (bean != null && bean.getCode() == -3) {//服务器网络故障
                Log.d("FullfillPersonInfo", "服务器网络故障");
            }
            if (bean != null && bean.getCode() == -4) {//修改信息失败
                Log.d("FullfillPersonInfo", "修改信息失败");
            }
            EventTracker.reportEvent(parent.activity, null, 121);
        }
        parent.activity.startActivity(new Intent(parent.activity, ActivityMain.class));
        parent.activity.finish();
    }
}
