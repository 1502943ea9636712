/*
 * Turns a credentials reply into a running upload on a background thread. It unwraps the three
 * credential fields and builds an OSSClient with an UploadInfoRequest as its credential provider.
 * It then picks the local folder for the selected level and starts a ResumableUploader. It reports
 * back only through refreshHandler messages, which UploadHandler reads: 6 for an empty reply, 4
 * for a failed call and 7 once the upload has started.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;
import android.util.Base64;

import com.alibaba.sdk.android.oss.OSSClient;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.upload.ResumableUploader;

class AliyunTokenResultRunnable implements Runnable {

    final AliyunTokenCallback owner;
    final boolean success;
    final PersonalFontCreateGetAliyunTokenResult result;

    AliyunTokenResultRunnable(AliyunTokenCallback owner, boolean success, PersonalFontCreateGetAliyunTokenResult result) {
        this.owner = owner;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        if (success) {
            if (result == null) {
                Message msg = new Message();
                msg.what = 6;
                owner.activity.refreshHandler.sendMessage(msg);
            } else {
                String AccessKeyId_String = result.AccessKeyId;
                // Each field is Base64-decoded and then trimmed by a fixed count at each end: 3
                // and 6 characters for the key ID, 5 and 5 for the secret, 7 and 4 for the token.
                // For example, a decoded key ID of 20 characters keeps characters 3 to 16. A
                // decoded string shorter than the two counts combined makes substring throw.
                String tmp = new String(Base64.decode(AccessKeyId_String,
                        Base64.DEFAULT));//解码Base64
                String  AccessKeyId = tmp.substring(3, tmp.length() - 6);//解码去掉 前后特定字符串
                String AccessKeySecret_String = result.AccessKeySecret;
                tmp = new String(
                        Base64.decode(AccessKeySecret_String, Base64.DEFAULT));//解码Base64

                String AccessKeySecret = tmp.substring(5, tmp.length() - 5);//解码去掉 前后特定字符串

                String securityToken_String = result.SecurityToken;

                tmp = new String(Base64.decode(securityToken_String,
                        Base64.DEFAULT));//解码Base64
                String securityToken = tmp.substring(7, tmp.length() - 4);//解码去掉 前后特定字符串

                String expiration = result.Expiration;
                // Endpoint and bucket are stored on the activity because the OSSClient and
                // ResumableUploader below read them from there.
                owner.activity.ossEndpoint = result.EndPoint;//服务请求地址 Endpoint。
                owner.activity.ossBucket = result.Bucket;// Bucket
                owner.activity.taskListener = new UploadInfoRequest(this,
                        AccessKeyId, AccessKeySecret, securityToken, expiration);

                if (owner.activity.taskListener != null) {
                    com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);
                    // The socket timeout is 30 minutes (30 × 60 × 1000 ms). The connect timeout is
                    // 15 seconds, with at most 5 concurrent requests and 2 retries.
                    conf.setSocketTimeout(30 * 60 * 1000);
                    conf.setMaxConcurrentRequest(5);
                    conf.setMaxErrorRetry(2);

                    owner.activity.uploadClient = new OSSClient(
                            owner.activity, owner.activity.ossEndpoint, owner.activity.taskListener, conf);

                    String localDir = "";
                    // selectedLevel -1 selects the data path and 1 to 3 select the level paths;
                    // any other value leaves localDir empty.
                    switch (owner.activity.selectedLevel) {
                        case -1://数据路径
                            localDir = owner.activity.uploadPath.datapath;
                            break;
                        case 1://初级
                            localDir = owner.activity.uploadPath.onepath;
                            break;
                        case 2://中级
                            localDir = owner.activity.uploadPath.twopath;
                            break;
                        case 3://高级
                            localDir = owner.activity.uploadPath.thrpath;
                            break;
                    }

                    // The key that copyFontFiles returns for localDir becomes the object key given
                    // to the uploader.
                    owner.activity.uploadKey = owner.activity.copyFontFiles(localDir, "");

                    owner.activity.ossOptions = new ResumableUploader(owner.activity.uploadClient,
                            owner.activity.ossBucket, localDir, owner.activity.uploadKey).
                            upload(owner.activity.uploadListener, owner.activity.resumableListener);
                    // Message 7 makes the wait dialog's cancel button usable now that ossOptions
                    // holds the upload task.
                    Message msg = new Message();
                    msg.what = 7;
                    owner.activity.refreshHandler.sendMessage(msg);
                }
            }
        } else {
            Message msg = new Message();
            msg.what = 4;
            owner.activity.refreshHandler.sendMessage(msg);
        }
    }
}
