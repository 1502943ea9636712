/*
 * Shows a long toast when the PDF URL lookup fails or returns no data.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.ToastUtil;

class ShowUrlErrorRunnable implements Runnable{
    final TemplateDownloadCallback callback;
    ShowUrlErrorRunnable(TemplateDownloadCallback callback)
    {
        this.callback=callback;
    }
    @Override
    public void run() {
        ToastUtil.showToast(callback.owner.context,  "无法获取下载地址，下载失败" ,ToastUtil.LENGTH_LONG);
    }
}
