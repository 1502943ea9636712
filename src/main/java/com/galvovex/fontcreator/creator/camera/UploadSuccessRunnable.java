/*
 * Final UI step of a successful page upload, posted by AliyunSuccessRunnable. It dismisses the
 * loading dialog, shows the success toast, hides the result view and restarts the preview. It then
 * calls showCaptureDialog with false, where the failure paths pass true.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class UploadSuccessRunnable implements Runnable {
    final AliyunSuccessRunnable successTask;

    UploadSuccessRunnable(AliyunSuccessRunnable successTask) {
        super();
        this.successTask = successTask;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(successTask.resultTask.outer.activity, "上传成功，鼓掌撒花！", ToastUtil.LENGTH_SHORT);

        successTask.resultTask.outer.activity.setResultVisible(false);
        successTask.resultTask.outer.activity.startPreviewCallback();
        successTask.resultTask.outer.activity.showCaptureDialog(false);
    }
}
