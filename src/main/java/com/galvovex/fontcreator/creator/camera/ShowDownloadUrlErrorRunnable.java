/*
 * Shows a long toast on the UI thread when the PDF URL reply fails or arrives without a URL. The
 * download controls were not put into the busy state on that path, so nothing is reset here.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class ShowDownloadUrlErrorRunnable implements Runnable {
    final FontDownloadCallback owner;

    ShowDownloadUrlErrorRunnable(final FontDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showToast(
                owner.activity,
                "\u65e0\u6cd5\u83b7\u53d6\u4e0b\u8f7d\u5730\u5740\uff0c\u4e0b\u8f7d\u5931\u8d25",
                ToastUtil.LENGTH_LONG);
    }
}
