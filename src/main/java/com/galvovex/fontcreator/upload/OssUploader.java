/*
 * Uploads one UploadTask's files to OSS, one object at a time. When no client exists yet, start
 * asks the server for a token; otherwise it sends the first object itself. The font-name image
 * comes before the page image, which comes before the character images. TokenResultTask builds the
 * client and sends that first object after the token arrives. UploadResultHandler chains each
 * later put from the completion callback, so the task's key fields and charCodes are used up as
 * the upload proceeds.
 */
package com.galvovex.fontcreator.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;

import java.util.HashMap;
import java.util.Map;

public class OssUploader {
    OSS oss;
    /**
     * These are the default bucket and endpoint. TokenResultTask replaces both with the values in
     * the token answer before any put is built.
     */
    String bucketName = "xiezitest";
    String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    UploadTask task;
    /**
     * Counts the characters sent by UploadResultHandler after each completed put.
     */
    int uploadedCount;

    /**
     * Every put of this uploader shares this progress callback and the completion callback below,
     * so the completion handler always sees the same task state.
     */
    com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest> uploadCallback = new SubTitleClickListener(this);

    com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> completionCallback = new UploadResultHandler(this);

    private PersonalFontCreateInfoCallback resultCallback = new TokenCallback(this);
    com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider credentialsProvider;

    private int retryCount;

    public OssUploader(UploadTask task) {
        this.task = task;
        retryCount = 0;
        uploadedCount = 0;
    }

    public void start() {
        Log.e("Aliyun Upload","start uploadFileToOss");
        if (oss == null) {
            Log.e("Aliyun Upload","oss == null");
            // UploadQueue creates a new uploader for each task, so every task starts here and
            // fetches its own token. The upload then continues in TokenResultTask, not in this
            // method.
            FontCreateStatusManager.getInstance().getAliyunTokenFromServer(resultCallback);
        } else {
            //第一次上传主动
            if(task.fontNameObjectKey!=null){
                Log.e("Aliyun Upload","upload fontname pic");
                PutObjectRequest put = new PutObjectRequest(bucketName, task.fontNameObjectKey, task.fontNameFilePath);
                put.setProgressCallback(uploadCallback);
                oss.asyncPutObject(put, completionCallback);
            }else if (task.pageObjectKey != null) {
                PutObjectRequest put = new PutObjectRequest(bucketName, task.pageObjectKey, task.pageFilePath);
                Map<String,String> params = new HashMap<String,String>();
                params.put("upload_type", "PAGE");
                put.setCallbackVars(params);
                put.setProgressCallback(uploadCallback);
                oss.asyncPutObject(put, completionCallback);
                Logger.logError("Aliyun Upload","upload page");
            } else {
                // The first character goes to charKeyPrefix + code + ".png" like the rest, with
                // upload_type CHAR and the code as parameters; it leaves charCodes once sent.
                PutObjectRequest put = new PutObjectRequest(bucketName, task.charKeyPrefix + task.charCodes.get(0) + ".png", task.charFilePathPrefix + task.charCodes.get(0) + ".png");
                Map<String,String> _params = new HashMap<String,String>();
                _params.put("upload_type", "CHAR");
                _params.put("upload_code", task.charCodes.get(0)+"");
                task.charCodes.remove(0);
                put.setCallbackVars(_params);
                put.setProgressCallback(uploadCallback);
                oss.asyncPutObject(put, completionCallback);
                Logger.logError("Aliyun Upload","upload char");
            }
        }
    }
}
