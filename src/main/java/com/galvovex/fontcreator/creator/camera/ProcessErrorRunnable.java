/*
 * Handles an exception from imageProcess in PhotoEnhanceTask on the UI thread, in the same way as
 * the alternate flow's handler. It clears m_Data, closes the loading dialog and toasts the
 * message, which shows as "null" when absent. It then hides the result and resumes preview
 * callbacks and the scan animation.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class ProcessErrorRunnable implements Runnable {
    private final PhotoEnhanceTask owner;
    final Exception exception;
    
    ProcessErrorRunnable(PhotoEnhanceTask owner,
 Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }
    
    @Override
    public void run() {
        owner.activity.m_Data = null;
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.activity,
                "提取过程中出错，错误信息："
                        + exception.getMessage(), 1);
        owner.activity.setResultVisible(false);
        owner.activity.startPreviewCallback();
        owner.activity.updateScanAnim(true);
    }
}
