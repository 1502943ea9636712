/*
 * Handles a token answer on a pool thread. A good answer is decoded into credentials and sets the
 * uploader's endpoint and bucket. It then builds the OSSClient and sends the task's first object,
 * with the same precedence as OssUploader.start: the font-name image, else the page, else the
 * first character. UploadResultHandler chains every later put through the uploader's completion
 * callback.
 */
package com.galvovex.fontcreator.upload;

import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.OSSClient;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class TokenResultTask implements Runnable {
    final TokenCallback TokenCallback_this;
    final boolean isOK;
    final PersonalFontCreateGetAliyunTokenResult result;

    TokenResultTask(TokenCallback callback, boolean paramBoolean, PersonalFontCreateGetAliyunTokenResult paramResult) {
        TokenCallback_this = callback;
        isOK = paramBoolean;
        result = paramResult;
    }

    @Override
    public void run() {
        // A failed request or a null result calls onFailure(1, "") on every listener and takes the
        // task out of the queue, so the next one can start.
        if (isOK) {
            if (result == null) {
                ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onFailure(1, "");
                }
                UploadQueue.getInstance().removeTask(TokenCallback_this.OssUploader_this.task);
            } else {
                // Each credential field is Base64-decoded, and then a fixed number of characters
                // is cut from both ends. For the key id that is 3 at the front and 6 at the back,
                // so a decoded 20-character string keeps indices 3 to 13, which is 11 characters.
                // A decoded string shorter than the two cuts combined makes substring throw.
                String temp_AccessKeyId = result.AccessKeyId;
                String _temp_AccessKeyId = new String(Base64.decode(temp_AccessKeyId, Base64.DEFAULT));
                String AccessKeyId = _temp_AccessKeyId.substring(3, _temp_AccessKeyId.length() - 6);
                String temp_AccessKeySecret = result.AccessKeySecret;
                String _temp_AccessKeySecret = new String(Base64.decode(temp_AccessKeySecret, Base64.DEFAULT));
                // The secret loses 5 characters at each end.
                String AccessKeySecret = _temp_AccessKeySecret.substring(5, _temp_AccessKeySecret.length() - 5);
                String temp_SecurityToken = result.SecurityToken;
                String _temp_SecurityToken = new String(Base64.decode(temp_SecurityToken, Base64.DEFAULT));
                // The security token loses 7 characters at the front and 4 at the back. Expiration
                // is used as sent.
                String SecurityToken = _temp_SecurityToken.substring(7, _temp_SecurityToken.length() - 4);
                String Expiration = result.Expiration;
                // Later puts in UploadResultHandler read these uploader fields, so every object of
                // this task goes to the bucket and endpoint from the answer.
                TokenCallback_this.OssUploader_this.endpoint = result.EndPoint;
                TokenCallback_this.OssUploader_this.bucketName = result.Bucket;

                TokenCallback_this.OssUploader_this.credentialsProvider = new OssCredentials(this, AccessKeyId, AccessKeySecret, SecurityToken, Expiration);

                if (TokenCallback_this.OssUploader_this.credentialsProvider == null) {
                    return;
                }

                // The connection timeout is 15,000 ms and the socket timeout is 1,800,000 ms (30
                // minutes). The SDK retries a failed request up to twice before the completion
                // callback's onFailure runs.
                com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(30 * 60 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                // The client is stored on the uploader, so a later start on this same uploader
                // would skip the token request.
                TokenCallback_this.OssUploader_this.oss = new OSSClient(TokenCallback_this.OssUploader_this.task.context, TokenCallback_this.OssUploader_this.endpoint, TokenCallback_this.OssUploader_this.credentialsProvider, conf);

                // The font-name put carries no callback vars. The page put is tagged PAGE, and the
                // character put is tagged CHAR along with its code.
                if (TokenCallback_this.OssUploader_this.task.fontNameObjectKey != null) {
                    Log.e("Aliyun Upload", "upload fontname pic");
                    PutObjectRequest put = new PutObjectRequest(TokenCallback_this.OssUploader_this.bucketName, TokenCallback_this.OssUploader_this.task.fontNameObjectKey, TokenCallback_this.OssUploader_this.task.fontNameFilePath);
                    put.setProgressCallback(TokenCallback_this.OssUploader_this.uploadCallback);
                    TokenCallback_this.OssUploader_this.oss.asyncPutObject(put, TokenCallback_this.OssUploader_this.completionCallback);
                } else if (TokenCallback_this.OssUploader_this.task.pageObjectKey != null) {
                    PutObjectRequest put = new PutObjectRequest(TokenCallback_this.OssUploader_this.bucketName, TokenCallback_this.OssUploader_this.task.pageObjectKey, TokenCallback_this.OssUploader_this.task.pageFilePath);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("upload_type", "PAGE");
                    put.setCallbackVars(params);
                    put.setProgressCallback(TokenCallback_this.OssUploader_this.uploadCallback);
                    TokenCallback_this.OssUploader_this.oss.asyncPutObject(put, TokenCallback_this.OssUploader_this.completionCallback);
                    Logger.logError("Aliyun Upload", "upload page");
                } else {
                    // charCodes must be non-empty when neither the name key nor the page key is
                    // set. The first code is removed after its key and path are built, so
                    // UploadResultHandler continues from the second code.
                    PutObjectRequest put = new PutObjectRequest(TokenCallback_this.OssUploader_this.bucketName, TokenCallback_this.OssUploader_this.task.charKeyPrefix + TokenCallback_this.OssUploader_this.task.charCodes.get(0) + ".png", TokenCallback_this.OssUploader_this.task.charFilePathPrefix + TokenCallback_this.OssUploader_this.task.charCodes.get(0) + ".png");
                    Map<String, String> _params = new HashMap<String, String>();
                    _params.put("upload_type", "CHAR");
                    _params.put("upload_code", TokenCallback_this.OssUploader_this.task.charCodes.get(0) + "");
                    TokenCallback_this.OssUploader_this.task.charCodes.remove(0);
                    put.setCallbackVars(_params);
                    put.setProgressCallback(TokenCallback_this.OssUploader_this.uploadCallback);
                    TokenCallback_this.OssUploader_this.oss.asyncPutObject(put, TokenCallback_this.OssUploader_this.completionCallback);
                    Logger.logError("Aliyun Upload", "upload char");
                }
            }
        } else {
            ArrayList<UploadListener> listeners = UploadQueue.getInstance().getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailure(1, "");
            }
            UploadQueue.getInstance().removeTask(TokenCallback_this.OssUploader_this.task);
        }
    }
}
