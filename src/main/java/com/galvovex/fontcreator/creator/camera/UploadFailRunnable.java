/*
 * Posted to the UI thread by CameraUploadListener.onFailure. It dismisses the loading dialog,
 * shows the retry toast and returns the camera screen to capture mode, using the same three calls,
 * in the same order, as the other failure paths.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class UploadFailRunnable implements Runnable {
    final CameraUploadListener uploadCallback;

    UploadFailRunnable(CameraUploadListener uploadCallback) {
        super();
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(this.uploadCallback.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

        this.uploadCallback.activity.setResultVisible(false);
        this.uploadCallback.activity.startPreviewCallback();
        this.uploadCallback.activity.showCaptureDialog(true);
    }
}
