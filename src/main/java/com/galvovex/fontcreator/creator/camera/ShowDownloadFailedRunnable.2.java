package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class ShowDownloadFailedRunnable implements Runnable {
    final PdfUrlDownloadCallback callback;

    ShowDownloadFailedRunnable(PdfUrlDownloadCallback pdfUrlDownloadCallback) {
        this.callback = pdfUrlDownloadCallback;
    }

    public void run() {
        this.callback.fragment.headerHolder.actionButton.setEnabled(true);
        ToastUtil.showToast(CameraTemplateFragment.appContext, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
