/*
 * Shows a long, fixed download-failure toast using the callback's context. FontDetailUrlCallback
 * posts it to the UI thread when no URL arrives.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * 下载失败提示
 */
class DownloadFailedToastRunnable2 implements Runnable {
    final FontDetailUrlCallback callback;

    DownloadFailedToastRunnable2(FontDetailUrlCallback downloadurlcallback) {
        callback = downloadurlcallback;
    }

    public void run() {
        ToastUtil.showToast(callback.context, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
