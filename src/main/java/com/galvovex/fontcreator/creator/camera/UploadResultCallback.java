/*
 * Completion callback for resumable uploads started by the detail activity. On failure it deletes
 * the local upload file, logs the error, posts what 5 and closes optionsDialog if it is showing.
 * On success it starts a second upload of the 639.zip archive to the photo path, using the same
 * endpoint, bucket and credentials, and posts what 7.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Message;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.upload.ResumableUploader;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.File;

class UploadResultCallback implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> {
    final ActivityPersonalFontCreateCameraDetail owner;

    UploadResultCallback(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onFailure(final com.alibaba.sdk.android.oss.model.ResumableUploadRequest request, final com.alibaba.sdk.android.oss.ClientException clientError, final ServiceException serviceError) {
        // uploadDir is the local file path handed to the uploader, so a failed upload removes the
        // file copied for that attempt.
        File uploadFile = new File(this.owner.uploadDir);
        if(uploadFile.exists()) {
            uploadFile.delete();
        }

        if(clientError != null) {
            clientError.printStackTrace();
        }

        if(serviceError != null) {
            Logger.logError("ErrorCode", serviceError.getErrorCode());
            Logger.logError("RequestId", serviceError.getRequestId());
            Logger.logError("HostId", serviceError.getHostId());
            Logger.logError("RawMessage", serviceError.getRawMessage());
        }

        // Client and service errors show the same network_bad message; the details only go to the
        // log.
        // OSS callbacks run off the UI thread: the handler shows the network toast there.
        this.owner.messageHandler.sendEmptyMessage(5);
        if(this.owner.optionsDialog != null && this.owner.optionsDialog.isShowing()) {
            this.owner.optionsDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(final com.alibaba.sdk.android.oss.model.ResumableUploadRequest request, final com.alibaba.sdk.android.oss.model.ResumableUploadResult result) {
        Message message;
        // Without a credentialProvider, nothing is uploaded and no message is posted.
        if(this.owner.credentialProvider != null) {
            // The new OSSClient uses the same timeouts, concurrency and retry settings as the one
            // built in AliyunTokenResultRunnable.
            com.alibaba.sdk.android.oss.ClientConfiguration config = new com.alibaba.sdk.android.oss.ClientConfiguration();
            config.setConnectionTimeout(15000);
            config.setSocketTimeout(1800000);
            config.setMaxConcurrentRequest(5);
            config.setMaxErrorRetry(2);
            this.owner.ossClient = new OSSClient(this.owner, this.owner.ossEndpoint, this.owner.credentialProvider, config);
            // uploadDir is overwritten with the archive path, so if this second upload fails, the
            // archive is deleted rather than the first file.
            this.owner.uploadDir = GlyphFiles.getGrzkDir("" + this.owner.fontId) + "639.zip";
            this.owner.uploader = new ResumableUploader(this.owner.ossClient, this.owner.bucketName, this.owner.uploadPath.photo, this.owner.uploadDir).upload(this.owner.uploadListener, this.owner.multipartListener);
            message = new Message();
            message.what = 7;
            this.owner.messageHandler.sendMessage(message);
        }
    }
}
