/*
 * Nothing happens when success is false. Otherwise it decodes the three secrets and stores the
 * endpoint, bucket, credential provider and OSSClient on the Step2 activity. It then starts an
 * asynchronous put whose completion goes to the activity's progressListener.
 */
package com.galvovex.fontcreator.creator.write;

import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.OSSClient;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;

/**
 * Turns the token reply into stored credentials and starts uploading the font name image for
 * fontId.
 */
class AliyunUploadRunnable implements Runnable {

    final AliyunTokenCallback2 owner;
    final boolean success;
    final PersonalFontCreateGetAliyunTokenResult result;

    AliyunUploadRunnable(AliyunTokenCallback2 owner, boolean success, PersonalFontCreateGetAliyunTokenResult result) {
        this.owner = owner;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        if (success) {
            // Each value is Base64-decoded into a String with the platform charset, then trimmed
            // by fixed counts. The key drops its first 3 and last 6 characters, so a decoded key
            // of 20 characters keeps indexes 3 to 13. Decoded text shorter than 9 characters makes
            // substring throw, which ends the task with no upload.
            String AccessKeyId = new String(Base64.decode(result.AccessKeyId, Base64.DEFAULT));
            AccessKeyId = AccessKeyId.substring(3, AccessKeyId.length() - 6);
            String AccessKeySecret = new String(Base64.decode(result.AccessKeySecret, Base64.DEFAULT));
            // The secret drops 5 characters at each end; the token below drops 7 at the front and
            // 4 at the end.
            AccessKeySecret = AccessKeySecret.substring(5, AccessKeySecret.length() - 5);
            String SecurityToken = new String(Base64.decode(result.SecurityToken, Base64.DEFAULT));
            SecurityToken = SecurityToken.substring(7, SecurityToken.length() - 4);
            String Expiration = result.Expiration;
            owner.activity.endpoint = result.EndPoint;
            owner.activity.bucketName = result.Bucket;

            owner.activity.ossService = new AliyunCredentialProvider(this, AccessKeyId, AccessKeySecret, SecurityToken, Expiration);

            // The provider was just created with new, so this check always passes.
            if (owner.activity.ossService != null) {
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(30 * 60 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数

                owner.activity.ossTask = new OSSClient(owner.activity, owner.activity.endpoint, owner.activity.ossService, conf);

                String fontPngPath = GlyphFiles.getFontNamePngPath("" + owner.activity.fontId);
                PutObjectRequest upload = new PutObjectRequest(owner.activity.bucketName, owner.activity.uploadPath.getFontpath(),
                        fontPngPath);
                owner.activity.ossTask.asyncPutObject(upload, owner.activity.progressListener);
            }
        }
    }
}
