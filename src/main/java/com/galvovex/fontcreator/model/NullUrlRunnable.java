/*
 * Runs on the UI thread when TemplateShareHandler gets an invalid response or no URL. It closes
 * the shared loading dialog and toasts a download failure on the handler's context.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class NullUrlRunnable implements Runnable {
    final TemplateShareHandler owner;

    NullUrlRunnable(TemplateShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.context, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
