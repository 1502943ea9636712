/*
 * Re-enables the row's download button after the download could not start, so the user can retry,
 * and shows a long failure toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class ShowDownloadFailedRunnable implements Runnable{
    final TemplateDownloadCallback callback;
    ShowDownloadFailedRunnable(TemplateDownloadCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        callback.holder.downloadLayout.setEnabled(true);
        ToastUtil.showToast(callback.owner.context,"下载失败",ToastUtil.LENGTH_LONG);
    }
}
