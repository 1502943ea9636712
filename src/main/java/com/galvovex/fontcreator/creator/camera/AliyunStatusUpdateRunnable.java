/*
 * Applies a status query's outcome to the get-font screen on the UI thread, where
 * GetAliyunStatusCallback posts it. A usable result reveals the main layout and passes the level
 * and completion state to updateButtonStates. A missing result or a failed call hides the main
 * layout and reports through a toast or the status text, with showError choosing which.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 *   阿里云的上传结果更新
 *
 */
class AliyunStatusUpdateRunnable implements Runnable {
    final GetAliyunStatusCallback callback;
    final boolean success;
    final PersonalFontCreateGetAliyunStatusResult result;
    final boolean showError;

    AliyunStatusUpdateRunnable(
            GetAliyunStatusCallback getaliyunstatuscallback,
            boolean flag,
            PersonalFontCreateGetAliyunStatusResult personalfontcreategetaliyunstatusresult,
            boolean flag1) {
        super();
        callback = getaliyunstatuscallback;
        success = flag;
        result = personalfontcreategetaliyunstatusresult;
        showError = flag1;
    }

    public void run() {
        if (success) {
            // A successful call with no body stays silent unless showError is set. In that case
            // the wait layout, the spinner and the main layout are all hidden before the error
            // toast.
            if (result == null) {
                if (showError) {
                    callback.activity.layoutWait.setVisibility(View.GONE);
                    callback.activity.progressBar.setVisibility(View.INVISIBLE);
                    callback.activity.mainLayout.setVisibility(View.GONE);
                    ToastUtil.showToast(callback.activity,
                            R.string.personalfont_fontcreate_return_error,
                            ToastUtil.LENGTH_LONG);
                }
                return;
            }
            // The wait layout is hidden only if it still shows.
            if (callback.activity.layoutWait.getVisibility() == View.VISIBLE)
                callback.activity.layoutWait.setVisibility(View.GONE);
            callback.activity.mainLayout.setVisibility(View.VISIBLE);
            // level is held as text and parsed to an Integer here, so it must be decimal text.
            callback.activity.updateButtonStates(Integer.valueOf(result.level),
                    result.complete_state);
        } else {
            // On a failed call the main layout is always hidden. With showError the failure goes
            // into the status text; otherwise only a short toast appears.
            callback.activity.mainLayout.setVisibility(View.GONE);
            if (showError) {
                callback.activity.progressBar.setVisibility(View.INVISIBLE);
                callback.activity.statusText
                        .setText(R.string.personalfont_fontcreate_preview_getfailed);
            } else {
                ToastUtil.showToast(callback.activity,
                        R.string.network_bad_null_refresh, ToastUtil.LENGTH_SHORT);
            }
        }
    }
}
