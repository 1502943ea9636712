/*
 * Posted to the UI thread when no network is connected at upload time: it closes the loading
 * dialog, shows a long toast, hides the result view, and restarts preview callbacks and the scan
 * animation so capture can go on.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class NoNetworkRunnable implements Runnable {
    final WarningDialogClickListener owner;
    
    NoNetworkRunnable(WarningDialogClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(owner.owner.activity,
                "当前无网络…", ToastUtil.LENGTH_LONG);
        owner.owner.activity.setResultVisible(false);
        owner.owner.activity.startPreviewCallback();
        owner.owner.activity.updateScanAnim(true);
    }
}
