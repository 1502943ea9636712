/*
 * Builds the OSS client from a token result and starts the picture upload, all on a pool thread.
 * It Base64-decodes three token fields and trims a fixed number of characters from each end of
 * each. It wraps them in StsCredentialProvider and creates an OSSClient for the returned endpoint.
 * It then puts the activity's image to the font path set earlier by UploadPathRunnable. A false
 * result or a null token does nothing: no upload starts and no message is shown.
 */
package com.galvovex.fontcreator.creator.camera;

import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;

class TokenRunnable implements Runnable {

    final TokenCallback callback;
    final boolean result;
    final PersonalFontCreateGetAliyunTokenResult tokenResult;

    TokenRunnable(TokenCallback callback, boolean result, PersonalFontCreateGetAliyunTokenResult tokenResult) {
        this.callback = callback;
        this.result = result;
        this.tokenResult = tokenResult;
    }

    @Override
    public void run() {
        if (result) {
            if (tokenResult != null) {
                // Base64 解码后去掉首尾的填充字符
                String strAccessKeyId = tokenResult.AccessKeyId;
                strAccessKeyId = new String(Base64.decode(strAccessKeyId, Base64.DEFAULT));
                // Drops 3 characters from the front and 6 from the end of the decoded text;
                // decoded text shorter than 9 characters makes substring throw.
                strAccessKeyId = strAccessKeyId.substring(3, strAccessKeyId.length() - 6);

                String strAccessKeySecret = tokenResult.AccessKeySecret;
                strAccessKeySecret = new String(Base64.decode(strAccessKeySecret, Base64.DEFAULT));
                // Drops 5 characters from each end; fewer than 10 decoded characters throws.
                strAccessKeySecret = strAccessKeySecret.substring(5, strAccessKeySecret.length() - 5);

                String strSecurityToken = tokenResult.SecurityToken;
                strSecurityToken = new String(Base64.decode(strSecurityToken, Base64.DEFAULT));
                // Drops 7 characters from the front and 4 from the end; fewer than 11 throws.
                strSecurityToken = strSecurityToken.substring(7, strSecurityToken.length() - 4);

                // The expiration is passed to the provider as received, without decoding.
                String strExpiration = tokenResult.Expiration;

                callback.activity.ossEndpoint = tokenResult.EndPoint;
                callback.activity.ossBucket = tokenResult.Bucket;

                // The provider is stored on the activity and passed as the client's credentials
                // below.
                callback.activity.uploader = new StsCredentialProvider(this, strAccessKeyId, strAccessKeySecret, strSecurityToken, strExpiration);

                if (callback.activity.uploader != null) {

                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);// 设置连接超时时间，15s
                    conf.setSocketTimeout(30 * 60 * 1000);// 设置socket超时时间，30分钟

                    conf.setMaxConcurrentRequest(5);// 设置最大并发请求数
                    // A failed request is retried at most two more times.
                    conf.setMaxErrorRetry(2);

                    callback.activity.ossService = new OSSClient(callback.activity, callback.activity.ossEndpoint, callback.activity.uploader, conf);

                    // uploadPath must already be set by UploadPathRunnable, which stores it before
                    // asking for this token; otherwise getFontpath throws here.
                    PutObjectRequest put = new PutObjectRequest(callback.activity.ossBucket, callback.activity.uploadPath.getFontpath(), callback.activity.imagePath);

                    Logger.logError("fontpath", callback.activity.uploadPath.getFontpath());

                    // Progress reports go to uploadCallback; the put's completion goes to
                    // uploadProgressCallback, passed below.
                    put.setProgressCallback(callback.activity.uploadCallback);

                    // The put runs asynchronously; this thread ends right after, and the returned
                    // task handle is kept in activity.ossClient.
                    callback.activity.ossClient = callback.activity.ossService.asyncPutObject(put, callback.activity.uploadProgressCallback);
                }
            }
        }
    }
}
