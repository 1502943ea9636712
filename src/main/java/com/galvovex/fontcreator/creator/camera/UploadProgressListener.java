/*
 * Converts resumable-upload progress into a whole percentage and posts it to the detail activity's
 * messageHandler as what 1, with the value in arg1.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Message;

import com.galvovex.fontcreator.Logger;

class UploadProgressListener implements com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest> {
    final ActivityPersonalFontCreateCameraDetail owner;

    UploadProgressListener(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onProgress(final com.alibaba.sdk.android.oss.model.ResumableUploadRequest request, final long currentSize, final long totalSize) {
        Logger.logError("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
        Message message = new Message();
        message.what = 1;
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A totalSize of 0 throws ArithmeticException.
        message.arg1 = (int) (100L * currentSize / totalSize);
        this.owner.messageHandler.sendMessage(message);
    }
}
