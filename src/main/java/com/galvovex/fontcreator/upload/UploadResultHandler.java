package com.galvovex.fontcreator.upload;

import android.util.Log;

import com.a.a.a.a.d.r;
import com.a.a.a.a.d.s;
import com.a.a.a.a.e_2;
import com.galvovex.fontcreator.Logger;

import java.util.ArrayList;

class UploadResultHandler implements com.a.a.a.a.a.a_2<r, s> {
    final OssUploader OssUploader_this;

    UploadResultHandler(OssUploader uploader) {
        OssUploader_this = uploader;
    }

    /**
     * Each success sends the next file: the page after the font-name image, otherwise the head of
     * charCodes. When charCodes is empty, listeners get onSuccess and the task leaves the queue.
     */
    @Override
    public void a(r request, s result) {
        Log.d("ETag", result.a());
        Log.d("RequestId", result.h());
        if(OssUploader_this.task.fontNameObjectKey!=null){
            Log.e("Aliyun Upload","upload Page");
            r put = new r(OssUploader_this.bucketName, OssUploader_this.task.pageObjectKey, OssUploader_this.task.pageFilePath);
            put.a(OssUploader_this.uploadCallback);
            OssUploader_this.oss.a(put, OssUploader_this.completionCallback);
            // Clearing the font-name fields sends the next success to the character branch instead
            // of the page again.
            OssUploader_this.task.fontNameObjectKey = null;
            OssUploader_this.task.fontNameFilePath = null;
        }else if (OssUploader_this.task.charCodes.size() > 0) {
            OssUploader_this.uploadedCount++;
            Logger.logError("Aliyun Upload","upload "+OssUploader_this.task.charCodes.size());
            r put = new r(OssUploader_this.bucketName, OssUploader_this.task.charKeyPrefix + OssUploader_this.task.charCodes.get(0) + ".png", OssUploader_this.task.charFilePathPrefix + OssUploader_this.task.charCodes.get(0) + ".png");
            // Index 0 is removed after the request is built, moving the next code to the head;
            // uploadedCount counts these steps.
            OssUploader_this.task.charCodes.remove(0);//存到第二个characode
            put.a(OssUploader_this.uploadCallback);
            OssUploader_this.oss.a(put, OssUploader_this.completionCallback);
        } else {
            Logger.logError("Aliyun Upload","upload over");
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSuccess();
            }
            UploadQueue.getInstance().removeTask(OssUploader_this.task);
        }
    }

    /**
     * Reports type 0 for a client exception and 1 for a service exception, and both may fire for
     * one request. The task is removed either way and nothing is resent.
     */
    @Override
    public void a(r request, com.a.a.a.a.b_2 clientExcepion, e_2 serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
            Logger.logError("Aliyun Upload",clientExcepion.getMessage());
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailure(0, clientExcepion.getMessage());
            }
        }
        if (serviceException != null) {
            // 服务异常
            Logger.logError("Aliyun Upload",serviceException.getMessage());
            Logger.logError("ErrorCode",serviceException.b());
            Logger.logError("RequestId",serviceException.c());
            Logger.logError("HostId",serviceException.d());
            Logger.logError("RawMessage",serviceException.e());
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailure(1, serviceException.getMessage());
            }
        }
        UploadQueue.getInstance().removeTask(OssUploader_this.task);
    }
}
