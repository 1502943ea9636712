package com.galvovex.fontcreator.creator.camera;

import android.widget.Toast;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * UI-thread notice that saving the alternate capture failed; closes the loading dialog and returns
 * to live capture.
 */
class SaveFailedAltRunnable implements Runnable {
    private final PhotoEnhanceAltTask owner;

    
    SaveFailedAltRunnable(PhotoEnhanceAltTask owner) {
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
