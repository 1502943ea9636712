/*
 * UI-thread step for a failed download start on the page that is currently shown. It re-enables
 * the download template layout, which ShowDownloadingStateRunnable disabled, and shows a long
 * toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class DownloadFailedEnableRunnable implements Runnable {
    final FontDownloadCallback owner;

    DownloadFailedEnableRunnable(final FontDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.downloadTemplateLayout.setEnabled(true);
        ToastUtil.showToast(owner.activity,
                "\u4e0b\u8f7d\u5931\u8d25", ToastUtil.LENGTH_LONG);
    }
}
