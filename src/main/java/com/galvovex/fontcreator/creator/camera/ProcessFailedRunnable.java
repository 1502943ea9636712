package com.galvovex.fontcreator.creator.camera;

import android.widget.Toast;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * UI-thread handler for a nonzero native result; m_Data is not touched here because the posting
 * task already cleared it.
 */
class ProcessFailedRunnable implements Runnable {
    final PhotoEnhanceTask owner;
    
    ProcessFailedRunnable(PhotoEnhanceTask ep) {
        owner = ep;
    }
    
    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.activity,
                "亲，字体提取功能异常，请反馈给我们吧…", Toast.LENGTH_SHORT);
       owner.activity.setResultVisible(false);
        owner.activity.updateScanAnim(true);
        owner.activity.startPreviewCallback();
    }
}
