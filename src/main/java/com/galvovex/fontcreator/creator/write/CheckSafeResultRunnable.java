/*
 * Handles the content-check reply on the Step1 UI thread. Only is_safe equal to 0 moves on: it
 * asks the server whether the font name already exists, with createCallback receiving the reply.
 * Every other outcome shows a toast and calls setCreating(true).
 */
package com.galvovex.fontcreator.creator.write;

import android.widget.Toast;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commview.ToastUtil;

class CheckSafeResultRunnable implements Runnable {

    final FontInfoCallback owner;
    final boolean success;
    final CheckSafeBean bean;

    CheckSafeResultRunnable(FontInfoCallback owner, boolean success, CheckSafeBean bean) {
        this.owner = owner;
        this.success = success;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (success) {
            if (bean != null) {
                // Any nonzero is_safe counts as failing the check and shows the check_info toast.
                if (bean.is_safe == 0) {
                    FontCreateStatusManager.getInstance().getIsFontCreatedFromServer(owner.activity.fontName,
                            true,
                            owner.activity.createCallback);
                } else {
                    ToastUtil.showToast(owner.activity, R.string.check_info, Toast.LENGTH_LONG);
                    owner.activity.setCreating(true);
                }
            } else {
                owner.activity.setCreating(true);
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_fontcreate_return_error,
                        ToastUtil.LENGTH_LONG);
            }
        } else {
            // A false success flag means the request itself failed, so the network toast is shown.
            owner.activity.setCreating(true);
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh,
                    ToastUtil.LENGTH_LONG);
        }
    }
}
