package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * Failure toast for a page that is not on screen. No controls change.
 */
class DownloadFailedToastRunnable implements Runnable {
    final FontDownloadCallback this1;

    DownloadFailedToastRunnable(final FontDownloadCallback this1) {
        this.this1 = this1;
    }

    @Override
    public void run() {
        ToastUtil.showToast(this1.activity,
                "\u4e0b\u8f7d\u5931\u8d25", ToastUtil.LENGTH_LONG);
    }
}
