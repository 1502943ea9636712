/*
 * Tells the user, in a long toast, that no download address came back; unlike the failure
 * runnable, it leaves the header's enabled state alone.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class ShowPdfUrlErrorRunnable implements Runnable {
    final PdfUrlDownloadCallback callback;

    ShowPdfUrlErrorRunnable(PdfUrlDownloadCallback pdfUrlDownloadCallback) {
        this.callback = pdfUrlDownloadCallback;
    }

    public void run() {
        ToastUtil.showToast(CameraTemplateFragment.appContext, "无法获取下载地址，下载失败", ToastUtil.LENGTH_LONG);
    }
}
