/*
 * Recovers the take-picture screen when there is no network. It closes the loading dialog, shows a
 * long no-network toast, hides the result view, restarts the preview callback and reopens the
 * capture dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class NoNetworkTask implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic owner;

    NoNetworkTask(ActivityPersonalFontCreateCameraTakePic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(this.owner, "当前无网络…", ToastUtil.LENGTH_LONG);
        this.owner.setResultVisible(false);
        this.owner.startPreviewCallback();
        this.owner.showCaptureDialog(true);
    }
}
