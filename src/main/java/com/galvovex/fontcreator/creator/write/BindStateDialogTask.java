/*
 * Runs on the UI thread with the phone-binding lookup result from PhoneBindCheckCallback and
 * decides how the activity ends. A failed or empty lookup only toasts and leaves the activity
 * open. An unbound account gets a dialog whose three buttons each finish the activity. A bound
 * account finishes it at once.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.UserTelBindStateResult;
import com.galvovex.fontcreator.commview.CustomAlertDialog;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class BindStateDialogTask implements Runnable {
    final PhoneBindCheckCallback owner;
    final boolean success;
    final UserTelBindStateResult result;

    BindStateDialogTask(PhoneBindCheckCallback phoneBindCheckCallback, boolean isSuccess, UserTelBindStateResult bindResult) {
        owner = phoneBindCheckCallback;
        success = isSuccess;
        result = bindResult;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed first, so it is gone on every branch.
        LoadingDialogHelper.getInstance().dismiss();
        if (!success || result == null) {
            ToastUtil.showToast(owner.activity, "无法验证手机号是否绑定，请稍候再试", ToastUtil.LENGTH_LONG);
            return;
        }
        if (result != null && result.isNotBinded()) {
            // Not cancelable, so back press cannot dismiss it, and leaving always goes through one
            // of the three listeners.
            new CustomAlertDialog.AlertDialogBuilder(owner.activity)
                    .setTitle("字体生成中~")
                    .setMessage("填写手机号，就能第一时间", 1)
                    .setSecondaryMessage("收到您的字体生成结果啦", 1)
                    .setPositiveButton("跳过", new SkipClickListener(this))
                    .setNegativeButton("填写手机号", new BindPhoneClickListener(this))
                    .setCloseButton(new FinishOnClickListener2(this)).
                    setCancelable(false).create().show();
            return;
        }

        owner.activity.finish();
    }
}
