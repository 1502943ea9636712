/*
 * Applies a font status reply to the create-font screen on the UI thread. It handles three cases:
 * a successful call with no body, a successful call with a body, and a failed call. showError
 * chooses between an in-page error display and quieter feedback.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.commview.ToastUtil;

class AliyunStatusResultRunnable implements Runnable {

    final AliyunStatusCallback owner;
    final boolean success;
    final PersonalFontCreateGetAliyunStatusResult result;
    final boolean showError;

    AliyunStatusResultRunnable(AliyunStatusCallback owner, boolean success, PersonalFontCreateGetAliyunStatusResult result, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (success) {// 成功返回结果
            if (result == null) {
                // When showError is false, a null body leaves every view as it was and shows
                // nothing.
                if (showError) {
                    owner.activity.waitLayout.setVisibility(View.GONE);
                    owner.activity.progressBar.setVisibility(View.INVISIBLE);
                    owner.activity.mainLayout.setVisibility(View.GONE);

                    ToastUtil.showToast(owner.activity,
                            R.string.personalfont_fontcreate_return_error,
                            ToastUtil.LENGTH_LONG);
                }
            } else {// 成功拿到结果
                if (owner.activity.waitLayout.getVisibility() == View.VISIBLE) {
                    owner.activity.waitLayout.setVisibility(View.GONE);
                }
                owner.activity.mainLayout.setVisibility(View.VISIBLE);

                // Passes the reported level and complete_state to updateLevelButtons, which sets
                // up the level buttons from them.
                owner.activity.updateLevelButtons(Integer.valueOf(result.level),
                        result.complete_state);
            }
        } else { // 失败了
            // On failure the main panel is always hidden. With showError the spinner stops and the
            // status text shows the fetch-failed message; without it, only a short network toast
            // appears.
            owner.activity.mainLayout.setVisibility(View.GONE);
            if (showError) {
                owner.activity.progressBar.setVisibility(View.INVISIBLE);
                owner.activity.statusText.setText(R.string.personalfont_fontcreate_preview_getfailed);
            } else {
                ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh,
                        ToastUtil.LENGTH_SHORT);
            }
        }
    }
}
