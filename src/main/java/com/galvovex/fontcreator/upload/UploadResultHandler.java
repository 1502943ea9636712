/*
 * Reacts to each finished put of one OssUploader and either sends the next object or ends the
 * task. After the font-name image succeeds, the page image is sent. After that, each success sends
 * one character until charCodes is empty. Then every listener's onSuccess is called and the task
 * is removed from UploadQueue, which starts the next task. On failure the listeners are told and
 * the task is removed without a retry.
 */
package com.galvovex.fontcreator.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;

import java.util.ArrayList;

class UploadResultHandler implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OssUploader OssUploader_this;

    UploadResultHandler(OssUploader uploader) {
        OssUploader_this = uploader;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());
        // Trace for a task with a font name, a page and codes [a, b]: start sends the name;
        // success 1 sends the page and clears the name fields; success 2 sends a; success 3 sends
        // b; success 4 ends the task.
        if(OssUploader_this.task.fontNameObjectKey!=null){
            Log.e("Aliyun Upload","upload Page");
            // This page put carries no PAGE callback vars, unlike the page put in start or
            // TokenResultTask.
            PutObjectRequest put = new PutObjectRequest(OssUploader_this.bucketName, OssUploader_this.task.pageObjectKey, OssUploader_this.task.pageFilePath);
            put.setProgressCallback(OssUploader_this.uploadCallback);
            OssUploader_this.oss.asyncPutObject(put, OssUploader_this.completionCallback);
            // Clearing the name key makes the next success fall through to the character branch.
            OssUploader_this.task.fontNameObjectKey = null;
            OssUploader_this.task.fontNameFilePath = null;
        }else if (OssUploader_this.task.charCodes.size() > 0) {
            OssUploader_this.uploadedCount++;
            Logger.logError("Aliyun Upload","upload "+OssUploader_this.task.charCodes.size());
            PutObjectRequest put = new PutObjectRequest(OssUploader_this.bucketName, OssUploader_this.task.charKeyPrefix + OssUploader_this.task.charCodes.get(0) + ".png", OssUploader_this.task.charFilePathPrefix + OssUploader_this.task.charCodes.get(0) + ".png");
            // Removing the code after building the request keeps charCodes holding only codes not
            // yet sent.
            OssUploader_this.task.charCodes.remove(0);//存到第二个characode
            put.setProgressCallback(OssUploader_this.uploadCallback);
            OssUploader_this.oss.asyncPutObject(put, OssUploader_this.completionCallback);
        } else {
            Logger.logError("Aliyun Upload","upload over");
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSuccess();
            }
            UploadQueue.getInstance().removeTask(OssUploader_this.task);
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
            // A client error reaches every listener as type 0 with its message, and a service
            // error reaches them as type 1. When both exceptions are non-null, each listener is
            // called twice.
            Logger.logError("Aliyun Upload",clientExcepion.getMessage());
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailure(0, clientExcepion.getMessage());
            }
        }
        if (serviceException != null) {
            // 服务异常
            Logger.logError("Aliyun Upload",serviceException.getMessage());
            Logger.logError("ErrorCode",serviceException.getErrorCode());
            Logger.logError("RequestId",serviceException.getRequestId());
            Logger.logError("HostId",serviceException.getHostId());
            Logger.logError("RawMessage",serviceException.getRawMessage());
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailure(1, serviceException.getMessage());
            }
        }
        // Removal also clears busy and calls processQueue, so a failed task never blocks the tasks
        // behind it.
        UploadQueue.getInstance().removeTask(OssUploader_this.task);
    }
}
