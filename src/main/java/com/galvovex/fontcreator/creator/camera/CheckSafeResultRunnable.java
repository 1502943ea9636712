/*
 * Acts on the safety-check result for the chosen font name. A safe name (is_safe 0) moves on to
 * the server query for whether the font already exists, with input still disabled. Every other
 * outcome shows a toast and re-enables input so the user can retry.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;

/**
 * 安全检查结果的处理任务
 */
class CheckSafeResultRunnable implements Runnable
{

    final CheckSafeCallback callback;
    final boolean success;
    final CheckSafeBean safeBean;

    CheckSafeResultRunnable(CheckSafeCallback checksafecallback, boolean flag, CheckSafeBean checksafebean)
    {
        super();
        callback = checksafecallback;
        success = flag;
        safeBean = checksafebean;
    }

    public void run()
    {
        // success is the transport outcome; safeBean may still be null on a successful call.
        if (success)
            if (safeBean != null)
            {
                if (safeBean.is_safe == 0)
                {
                    // Input is not re-enabled here; the server reply goes to the activity's
                    // checkCallback.
                    FontCreateStatusManager.getInstance().getIsFontCreatedFromServer(callback.activity.fontName, true, callback.activity.checkCallback);
                } else
                {
                    ToastUtil.showToast(callback.activity, R.string.check_info, 1);
                    callback.activity.setInputEnabled(true);
                }
            } else
            {
                callback.activity.setInputEnabled(true);
                ToastUtil.showToast(callback.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            }
        else
        {
            callback.activity.setInputEnabled(true);
            ToastUtil.showToast(callback.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
