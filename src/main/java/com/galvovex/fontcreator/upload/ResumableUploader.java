/*
 * Uploads one local file to one object as a resumable OSS upload. Checkpoint records are kept
 * under oss_record on external storage, so an interrupted transfer can continue from its last
 * recorded part. The caller supplies the client, bucket, object name and file path. upload starts
 * the transfer asynchronously and returns the SDK task handle.
 */
package com.galvovex.fontcreator.upload;

import android.os.Environment;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;

public class ResumableUploader {

    private OSS ossClient;
    private String bucket;
    private String objectName;
    private String uploadPath;

    public ResumableUploader(OSS ossClient, String bucket, String objectName, String uploadPath) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectName = objectName;
        this.uploadPath = uploadPath;
    }

    public com.alibaba.sdk.android.oss.internal.OSSAsyncTask upload(com.alibaba.sdk.android.oss.callback.OSSProgressCallback<ResumableUploadRequest> progressCallback,
                                        com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completionCallback) {
        // 保存断点文件的文件夹，不存在时创建
        String recordDirectory =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        File file = new File(recordDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        ResumableUploadRequest resumableTask =
                new ResumableUploadRequest(bucket, objectName, uploadPath, recordDirectory);
        resumableTask.setProgressCallback(progressCallback);

        // Progress goes to progressCallback and the outcome to completionCallback. The returned
        // task can be used to cancel the transfer or wait for it.
        return ossClient.asyncResumableUpload(resumableTask,
                completionCallback);
    }
}
