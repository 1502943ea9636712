/*
 * Handles the result of the OSS token request and starts the matching upload. A failed request
 * sends message 4 and a missing token sends message 6. With a token, it decodes the credentials
 * and stores the endpoint, bucket, credential provider and a new OSS client on the activity. It
 * then uploads either the single font name picture, when charGenerated is set, or a data file
 * chosen by pendingIndex. The data file goes through a resumable upload and sends message 7 to
 * switch the dialog into uploading mode.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.upload.ResumableUploader;

class TokenFetchTask implements Runnable {

    final WritingTokenCallback owner;
    final boolean success;
    final PersonalFontCreateGetAliyunTokenResult tokenResult;

    TokenFetchTask(WritingTokenCallback owner, boolean success, PersonalFontCreateGetAliyunTokenResult tokenResult) {
        this.owner = owner;
        this.success = success;
        this.tokenResult = tokenResult;
    }

    @Override
    public void run() {


        if (success) {
            if (tokenResult == null) {
                reportEmptyToken();
            } else {
                startTransfer(tokenResult);
            }
        } else {
            reportRequestFailed();
        }
    }
    /**
     * Message 6 makes WritingHandler show the token failure toast and close the dialog.
     */
    private void reportEmptyToken() {
        Message msg = new Message();
        msg.what = 6;
        owner.writing.messageHandler.sendMessage(msg);
    }
    /**
     * Decodes the credentials, then either uploads the font name picture (charGenerated) or starts
     * a resumable upload of the selected data file.
     */
    private void startTransfer(PersonalFontCreateGetAliyunTokenResult tokenResult) {

        // each value is Base64 text with extra characters wrapped around the real one
        String s_access = tokenResult.AccessKeyId;
        s_access = new String(Base64.decode(s_access, Base64.DEFAULT));
        // The offsets differ per field: the key id drops 3 leading and 6 trailing characters, the
        // secret 5 and 5, the security token 7 and 4. Decoded text shorter than the two offsets
        // together makes substring throw.
        String accessKeyId = s_access.substring(3, s_access.length() - 6);

        String s_secret = tokenResult.AccessKeySecret;
        s_secret = new String(Base64.decode(s_secret, Base64.DEFAULT));
        String accessKeySecret = s_secret.substring(5, s_secret.length() - 5);

        String s_securit = tokenResult.SecurityToken;
        s_securit = new String(Base64.decode(s_securit, Base64.DEFAULT));
        String securityToken = s_securit.substring(7, s_securit.length() - 4);


        String expiration = tokenResult.Expiration;
        // Endpoint and bucket are stored on the activity because later put requests read them from
        // there.
        owner.writing.ossEndpoint = tokenResult.EndPoint;
        owner.writing.ossBucket = tokenResult.Bucket;

        // ossTask is passed to the OSSClient built below, so it must be set first.
        owner.writing.ossTask = new CredentialProvider(this,accessKeyId, accessKeySecret, securityToken, expiration);

        //检查是否创建tokenTask failed
        if (owner.writing.ossTask == null) {
            return;
        }

        //创建单字
        if (owner.writing.charGenerated) {
            // Client settings are a 15 s connect timeout, a 30 min socket timeout, up to 5
            // concurrent requests and 2 retries on error.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(30 * 60 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            owner.writing.ossClient = new OSSClient(owner.writing, owner.writing.ossEndpoint, owner.writing.ossTask, conf);
            owner.writing.savePath = GlyphFiles.getFontNamePngPath("" + owner.writing.fontId);

            // Uploads the font name picture at the local png path for this fontId to the font path,
            // using the activity's put callbacks.
            PutObjectRequest putObjectRequest = new PutObjectRequest(owner.writing.ossBucket, owner.writing.uploadPath.getFontpath(), owner.writing.savePath);
            Logger.logError("fontpath", owner.writing.uploadPath.getFontpath());
            putObjectRequest.setProgressCallback(owner.writing.ossPutProgressCallback);
            // ossRequest is kept so CancelUploadListener can cancel it. When it finishes,
            // PutObjectCallback2 sees charGenerated and just closes the dialog.
            owner.writing.ossRequest = owner.writing.ossClient.asyncPutObject(putObjectRequest, owner.writing.ossPutResultCallback);

        } else {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(30 * 60 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            owner.writing.ossClient = new OSSClient(owner.writing, owner.writing.ossEndpoint, owner.writing.ossTask, conf);


            String filepath = "";
            // pendingIndex -1 picks the data file, and 1, 2 and 3 pick the numbered files. Any
            // other value leaves filepath empty.
            switch (owner.writing.pendingIndex) {
                case -1:
                    filepath = owner.writing.uploadPath.datapath;
                    break;
                case 1:
                    filepath = owner.writing.uploadPath.onepath;
                    break;
                case 2:
                    filepath = owner.writing.uploadPath.twopath;
                    break;
                case 3:
                    filepath = owner.writing.uploadPath.thrpath;
                    break;
            }

            // uploadKey is the local path returned by copyFontFiles; ResumableUploadCallback2
            // deletes that file when the upload ends.
            owner.writing.uploadKey = owner.writing.copyFontFiles(filepath, "");

            // The returned task is stored in ossRequest so a cancel from the dialog can stop it.
            owner.writing.ossRequest = new ResumableUploader(owner.writing.ossClient, owner.writing.ossBucket, filepath, owner.writing.uploadKey)
                    .upload(owner.writing.resumableProgressListener, owner.writing.resumableUploadCallback);
            // Message 7 puts the dialog into uploading mode once the upload has been started.
            Message msg = new Message();
            msg.what = 7;
            owner.writing.messageHandler.sendMessage(msg);

        }

    }

    /**
     * Message 4 shows the network error toast and closes the dialog.
     */
    private void reportRequestFailed() {
        Message msg = new Message();
        msg.what = 4;
        owner.writing.messageHandler.sendMessage(msg);
    }


}
