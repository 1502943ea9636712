/*
 * Applies a font detail fetch result to the activity's views on the UI thread, after dismissing
 * the shared loading dialog in every case.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.FontLibDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class DetailResultTask implements Runnable {
    final ActivityDetailCallback owner;
    final boolean success;
    final FontLibDetailInfo info;
    final boolean showError;

    DetailResultTask(ActivityDetailCallback owner, boolean success, FontLibDetailInfo info, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.info = info;
        this.showError = showError;
    }

    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        if (success) {
            // Success with no info: when the flag is set, both the loading and main layouts are
            // hidden, leaving the area blank. Without the flag, nothing changes beyond the
            // dismissed dialog.
            if (info == null) {
                if (showError) {
                    owner.activity.loadingLayout.setVisibility(View.GONE);
                    owner.activity.mainLayout.setVisibility(View.GONE);
                }
                return;
            }
            if (owner.activity.loadingLayout.getVisibility() == View.VISIBLE) {
                owner.activity.loadingLayout.setVisibility(View.GONE);
            }
            // The result is stored on the activity before bindData runs.
            owner.activity.fontLibDetail = info;
            owner.activity.bindData();
            return;
        }
        // Failure: with the flag set, the message is shown inline; without it, a short toast
        // carries the same string resource.
        if (showError) {
            // The failure text takes the spinner's place.
            owner.activity.progressBar.setVisibility(View.INVISIBLE);
            owner.activity.tipText.setText(R.string.personalfont_fontlib_detail_getfailed);
            return;
        }
        ToastUtil.showToast(owner.activity, R.string.personalfont_fontlib_detail_getfailed, ToastUtil.LENGTH_SHORT);
    }
}
