package com.galvovex.fontcreator.creator.camera;

import android.widget.Toast;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * UI-thread handler for a nonzero native result in the alternate flow; the posting task has
 * already cleared m_Data.
 */
class ProcessFailedAltRunnable implements Runnable {
    final PhotoEnhanceAltTask owner;
    
    ProcessFailedAltRunnable(PhotoEnhanceAltTask ep) {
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
