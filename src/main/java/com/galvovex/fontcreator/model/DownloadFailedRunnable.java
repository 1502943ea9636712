/*
 * Runs on the UI thread when TemplateSaveHandler gets an invalid response or no URL. It closes the
 * shared loading dialog, then shows the download-failed toast on the handler's context.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class DownloadFailedRunnable implements Runnable {
    final TemplateSaveHandler owner;

    DownloadFailedRunnable(TemplateSaveHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.context, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
