package com.galvovex.fontcreator.upload;

import android.util.Log;

import com.a.a.a.a.c_2;
import com.a.a.a.a.d.r;
import com.a.a.a.a.d.s;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one task's files in order: the font-name image, then the page, then each code in
 * charCodes. Every completion continues the chain through UploadResultHandler.
 */
public class OssUploader {
    c_2 oss;
    String bucketName = "xiezitest";
    String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    AddWritingClickListener task;
    int uploadedCount;

    com.a.a.a.a.a.b_2<r> uploadCallback = new SubTitleClickListener(this);

    com.a.a.a.a.a.a_2<r, s> completionCallback = new UploadResultHandler(this);

    private PersonalFontCreateInfoCallback resultCallback = new TokenCallback(this);
    com.a.a.a.a.b.a.b_2 credentialsProvider;

    private int retryCount;

    public OssUploader(AddWritingClickListener task) {
        this.task = task;
        retryCount = 0;
        uploadedCount = 0;
    }

    /**
     * Without a client a token is fetched first, and TokenResultTask then builds the client and
     * sends the same first file this branch would.
     */
    public void start() {
        Log.e("Aliyun Upload","start uploadFileToOss");
        if (oss == null) {
            Log.e("Aliyun Upload","oss == null");
            FontCreateStatusManager.getInstance().getAliyunTokenFromServer(resultCallback);
        } else {
            //第一次上传主动
            if(task.fontNameObjectKey!=null){
                Log.e("Aliyun Upload","upload fontname pic");
                r put = new r(bucketName, task.fontNameObjectKey, task.fontNameFilePath);
                put.a(uploadCallback);
                oss.a(put, completionCallback);
            }else if (task.pageObjectKey != null) {
                r put = new r(bucketName, task.pageObjectKey, task.pageFilePath);
                Map<String,String> params = new HashMap<String,String>();
                params.put("upload_type", "PAGE");
                put.a(params);
                put.a(uploadCallback);
                oss.a(put, completionCallback);
                Logger.logError("Aliyun Upload","upload page");
            } else {
                // This first character request uses charKeyPrefix alone as the key and passes
                // upload_type CHAR with the code as a parameter.
                r put = new r(bucketName, task.charKeyPrefix, task.charFilePathPrefix + task.charCodes.get(0) + ".png");
                Map<String,String> _params = new HashMap<String,String>();
                _params.put("upload_type", "CHAR");
                _params.put("upload_code", task.charCodes.get(0)+"");
                put.a(_params);
                put.a(uploadCallback);
                oss.a(put, completionCallback);
                Logger.logError("Aliyun Upload","upload char");
            }
        }
    }
}
