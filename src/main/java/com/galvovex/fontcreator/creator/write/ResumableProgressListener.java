/*
 * Turns resumable upload byte progress into a percentage and sends it to the activity's handler as
 * message 1, which sets the dialog's progress.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.galvovex.fontcreator.Logger;

class ResumableProgressListener implements OSSProgressCallback<ResumableUploadRequest> {
    final ActivityPersonalFontCreateWriting activity;

    ResumableProgressListener(ActivityPersonalFontCreateWriting activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        Logger.logError("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
        Message msg = new Message();
        msg.what = 1;
        // The multiply happens in long arithmetic before the cast, so large sizes do not overflow
        // int; for example, 256000 of 1024000 bytes gives 25.
        int percent = (int) (100 * currentSize / totalSize);
        msg.arg1 = percent;
        activity.messageHandler.sendMessage(msg);
    }
}
