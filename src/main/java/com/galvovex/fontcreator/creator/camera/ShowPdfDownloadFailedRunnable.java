/*
 * Restores the header after a failed template download and tells the user with a long toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class ShowPdfDownloadFailedRunnable implements Runnable {
    final PdfUrlDownloadCallback callback;

    ShowPdfDownloadFailedRunnable(PdfUrlDownloadCallback pdfUrlDownloadCallback) {
        this.callback = pdfUrlDownloadCallback;
    }

    public void run() {
        // Re-enabling the layout lets the user tap download again.
        this.callback.fragment.headerHolder.downloadLayout.setEnabled(true);
        ToastUtil.showToast(CameraTemplateFragment.appContext, "下载失败", ToastUtil.LENGTH_LONG);
    }
}
