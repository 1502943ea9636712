package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * For the page on screen, re-enables the control disabled by ShowDownloadingStateRunnable, then
 * shows the failure toast.
 */
class DownloadFailedEnableRunnable implements Runnable {
    final FontDownloadCallback this1;

    DownloadFailedEnableRunnable(final FontDownloadCallback this1) {
        this.this1 = this1;
    }

    @Override
    public void run() {
        this1.activity.downloadTemplateLayout.setEnabled(true);
        ToastUtil.showToast(this1.activity,
                "\u4e0b\u8f7d\u5931\u8d25", ToastUtil.LENGTH_LONG);
    }
}
