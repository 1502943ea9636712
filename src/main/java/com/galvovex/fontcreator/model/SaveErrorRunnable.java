/*
 * Runs on the UI thread when TemplateSaveHandler's download throws. It closes the loading dialog
 * and shows the same download-failed toast as DownloadFailedRunnable.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class SaveErrorRunnable implements Runnable {
    final TemplateSaveHandler owner;

    SaveErrorRunnable(TemplateSaveHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.context, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
