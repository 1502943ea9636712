/*
 * Runs on the UI thread when building the font-detail screen fails. It dismisses the shared
 * loading dialog, then shows a long, fixed toast saying the download link could not be obtained.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * 下载链接失败
 */
class DownloadLinkFailedRunnable implements Runnable {
    final FontDetailUrlCallback callback;

    DownloadLinkFailedRunnable(FontDetailUrlCallback downloadurlcallback) {
        callback = downloadurlcallback;
    }

    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(callback.context, "获取下载链接失败，暂时无法下载", ToastUtil.LENGTH_LONG);
    }
}
