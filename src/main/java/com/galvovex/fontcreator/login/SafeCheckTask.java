/*
 * Runnable that turns a safety check result into a UI action on the activity held by the
 * FullfillInfoSafeCallback helper. A connection failure or a missing bean shows an error toast. An
 * is_safe of 0 saves the profile, and any other is_safe value shows the check_info message.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * Safe check task implementation
 */
class SafeCheckTask implements Runnable {
    /** Helper reference */
    final FullfillInfoSafeCallback helper;
    /** Request success flag */
    final boolean success;
    /** Safe bean */
    final CheckSafeBean safeBean;

    SafeCheckTask(FullfillInfoSafeCallback helper, boolean success, CheckSafeBean safeBean) {
        this.helper = helper;
        this.success = success;
        this.safeBean = safeBean;
    }

    @Override
    public void run() {
        if (success) {
            if (safeBean != null) {
                // Only exactly 0 counts as passing; every other value blocks saving.
                if (safeBean.is_safe == 0) {
                    helper.activity.saveProfile();
                } else {
                    ToastUtil.showToast(helper.activity, R.string.check_info, 1);
                }
            } else {
                ToastUtil.showToast(helper.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            }
        } else {
            ToastUtil.showToast(helper.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
