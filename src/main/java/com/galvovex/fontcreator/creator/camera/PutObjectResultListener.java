/*
 * Completion callback for the chained OSS uploads. Each success sends a percentage as code 1, then
 * starts the next file or, after the last one, sends code 3 and clears uploader. A failure logs
 * the client and service errors, sends code 5 and closes the progress dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;

class PutObjectResultListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final ActivityPersonalFontCreateCameraDetail detail;
    PutObjectResultListener(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult putResult) {
        Log.e("PutObject", "UploadSuccess  " + detail.statusCode);
        Log.d("ETag", putResult.getETag());
        Log.d("RequestId", putResult.getRequestId());
        Message progressMessage = new Message();
        progressMessage.what = 1;
        // Percent done after file number statusCode. With 4 paths, statusCode 3 gives (2 + 4 - 3)
        // * 100 / 5 = 60, and statusCode 1 always gives exactly 100.
        progressMessage.arg1 = (2 + detail.pathList.size() - detail.statusCode) * 100 / (1 + detail.pathList.size());
        detail.messageHandler.sendMessage(progressMessage);
        // Files are uploaded one after another, counting the index down
        if (detail.statusCode > 1) {
            detail.statusCode--;
            // File number k is uploaded as uploadUrl + k + ".png" from pathList index k - 1, so
            // statusCode 2 sends the second path as "2.png".
            PutObjectRequest nextRequest = new PutObjectRequest(detail.bucketName, detail.uploadUrl + detail.statusCode + ".png", detail.pathList.get(detail.statusCode - 1));
            nextRequest.setProgressCallback(detail.requestProgressListener);
            // Keeping the new task in uploader lets the cancel callback stop the upload that is
            // running.
            detail.uploader = detail.ossClient.asyncPutObject(nextRequest, detail.requestResultCallback);
        } else {
            Message doneMessage = new Message();
            doneMessage.what = 3;
            detail.messageHandler.sendMessage(doneMessage);
            // With uploader null, a later cancel only closes the dialog and skips the cancel
            // toast.
            detail.uploader = null;
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException exception, ServiceException serviceError) {
        Log.e("PutObject", "UploadFailure  " + detail.statusCode);
        // Either exception may be null, so each is checked before use.
        if (exception != null) {
            exception.printStackTrace();
        }

        if (serviceError != null) {
            Logger.logError("ErrorCode", serviceError.getErrorCode());
            Logger.logError("RequestId", serviceError.getRequestId());
            Logger.logError("HostId", serviceError.getHostId());
            Logger.logError("RawMessage", serviceError.getRawMessage());
        }

        // Any failure ends the chain: no further file is started and the progress dialog is
        // closed.
        // OSS callbacks run off the UI thread: the handler shows the network toast there.
        detail.messageHandler.sendEmptyMessage(5);
        if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
            detail.optionsDialog.dismiss();
        }
    }
}
