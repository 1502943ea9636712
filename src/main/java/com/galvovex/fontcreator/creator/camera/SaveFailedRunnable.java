/*
 * UI-thread notice posted by PhotoEnhanceTask when saving the capture throws. It closes the
 * loading dialog, shows a short retake toast, hides the result view, and restarts preview
 * callbacks and the scan animation; the task has already cleared m_Data.
 */
package com.galvovex.fontcreator.creator.camera;

import android.widget.Toast;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class SaveFailedRunnable implements Runnable {
    private final PhotoEnhanceTask owner;

    
    SaveFailedRunnable(PhotoEnhanceTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.activity, "保存失败，请重新拍摄",Toast.LENGTH_SHORT);
        owner.activity.setResultVisible(false);
        owner.activity.startPreviewCallback();
        owner.activity.updateScanAnim(true);
    }
}
