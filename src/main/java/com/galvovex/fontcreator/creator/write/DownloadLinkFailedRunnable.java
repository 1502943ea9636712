/*
 * Runs on the UI thread when building or opening the font detail page throws. It closes the shared
 * loading dialog and shows a long toast saying the download link could not be obtained.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class DownloadLinkFailedRunnable implements Runnable {

    final TtfUrlResultCallback owner;

    DownloadLinkFailedRunnable(TtfUrlResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.context, "获取下载链接失败，暂时无法下载", ToastUtil.LENGTH_LONG);
    }
}
