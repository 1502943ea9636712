/*
 * Turns the credential response into a running upload for the detail activity and reports each
 * outcome to its messageHandler. A failed request posts what 4 and a null body posts what 6.
 * Otherwise the three credentials are decoded and trimmed, endpoint and bucket are stored on the
 * activity, and an OSS client is built around an OssStsCredentialProvider. The path for the
 * current updateState is chosen, font files are copied there, a resumable upload is started and
 * what 7 is posted.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Message;
import android.util.Base64;

import com.alibaba.sdk.android.oss.OSSClient;
import com.galvovex.fontcreator.upload.ResumableUploader;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;

class AliyunTokenResultRunnable implements Runnable {
    final AliyunTokenRequestCallback owner;
    final boolean success;
    final PersonalFontCreateGetAliyunTokenResult result;

    AliyunTokenResultRunnable(final AliyunTokenRequestCallback callback, final boolean success, final PersonalFontCreateGetAliyunTokenResult personalFontCreateGetAliyunTokenResult) {
        super();
        this.owner = callback;
        this.success = success;
        this.result = personalFontCreateGetAliyunTokenResult;
    }

    @Override
    public void run() {
        Message message;
        if(!this.success) {
            message = new Message();
            message.what = 4;
            this.owner.owner.messageHandler.sendMessage(message);
            return;
        }

        if(this.result == null) {
            message = new Message();
            message.what = 6;
            this.owner.owner.messageHandler.sendMessage(message);
            return;
        }

        // The server pads each credential before Base64-encoding it; strip the padding again.
        String decodedId = new String(Base64.decode(this.result.AccessKeyId, 0));
        // substring(3, length - 6) keeps what lies between the first 3 and the last 6 characters,
        // so a 20-character decoded id yields characters 3 to 13. A decoded string shorter than 9
        // characters makes substring throw, and run ends without posting any message.
        String accessKeyId = decodedId.substring(3, decodedId.length() - 6);
        String decodedSecret = new String(Base64.decode(this.result.AccessKeySecret, 0));
        // The secret loses 5 characters at each end and the token loses 7 in front and 4 behind,
        // so those decoded values need at least 10 and 11 characters.
        String accessKeySecret = decodedSecret.substring(5, decodedSecret.length() - 5);
        String decodedToken = new String(Base64.decode(this.result.SecurityToken, 0));
        String securityToken = decodedToken.substring(7, decodedToken.length() - 4);
        String expiration = this.result.Expiration;
        // Endpoint, bucket and the provider built next stay on the activity because
        // UploadResultCallback.onSuccess reuses them for its second upload.
        this.owner.owner.ossEndpoint = this.result.EndPoint;
        this.owner.owner.bucketName = this.result.Bucket;
        this.owner.owner.credentialProvider = new OssStsCredentialProvider(this, accessKeyId, accessKeySecret, securityToken, expiration);
        if(this.owner.owner.credentialProvider == null) {
            return;
        }

        com.alibaba.sdk.android.oss.ClientConfiguration config = new com.alibaba.sdk.android.oss.ClientConfiguration();
        config.setConnectionTimeout(15000);
        // Values are milliseconds: 15 s to connect and 30 min for socket reads, with up to 5
        // concurrent requests and 2 retries per failed request.
        config.setSocketTimeout(1800000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        this.owner.owner.ossClient = new OSSClient(this.owner.owner, this.owner.owner.ossEndpoint, this.owner.owner.credentialProvider, config);
        String path = "";
        // An updateState of -1, 1, 2 or 3 picks datapath, onepath, twopath or thrpath; any other
        // value leaves path empty and copyFontFiles receives that empty path.
        switch(this.owner.owner.updateState) {
            case -1:
                path = this.owner.owner.uploadPath.datapath;
                break;
            case 1:
                path = this.owner.owner.uploadPath.onepath;
                break;
            case 2:
                path = this.owner.owner.uploadPath.twopath;
                break;
            case 3:
                path = this.owner.owner.uploadPath.thrpath;
                break;
            default:
                break;
        }

        this.owner.owner.uploadDir = this.owner.owner.copyFontFiles(path, "");
        // The uploader is kept on the activity, and progress and completion go to the activity's
        // uploadListener and multipartListener rather than back to this runnable.
        this.owner.owner.uploader = new ResumableUploader(this.owner.owner.ossClient, this.owner.owner.bucketName, path, this.owner.owner.uploadDir).upload(this.owner.owner.uploadListener, this.owner.owner.multipartListener);
        message = new Message();
        message.what = 7;
        this.owner.owner.messageHandler.sendMessage(message);
    }
}
