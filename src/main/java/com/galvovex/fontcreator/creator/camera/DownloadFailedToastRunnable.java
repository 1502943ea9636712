/*
 * UI-thread step for a failed download start on a page other than the current level. It only shows
 * the failure toast and leaves the download controls as they are, because they were never put into
 * the busy state for that page.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class DownloadFailedToastRunnable implements Runnable {
    final FontDownloadCallback owner;

    DownloadFailedToastRunnable(final FontDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner.activity,
                "\u4e0b\u8f7d\u5931\u8d25", ToastUtil.LENGTH_LONG);
    }
}
