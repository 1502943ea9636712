/*
 * Runs on the UI thread when the download-link lookup fails or returns no item. It closes the
 * shared loading dialog and then shows a long download-failed toast.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class DownloadFailedRunnable implements Runnable {

    final TtfUrlResultCallback owner;

    DownloadFailedRunnable(TtfUrlResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.context, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
