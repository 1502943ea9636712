/*
 * Runs on the UI thread when TemplateShareHandler's download throws. It closes the loading dialog
 * and shows the same download-failed toast as NullUrlRunnable.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class ShareErrorRunnable implements Runnable {
    final TemplateShareHandler owner;

    ShareErrorRunnable(TemplateShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.context, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
