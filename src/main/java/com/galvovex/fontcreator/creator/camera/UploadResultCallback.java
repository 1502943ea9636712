package com.galvovex.fontcreator.creator.camera;

import android.os.Message;

import com.a.a.a.a.d_2;
import com.a.a.a.a.e_2;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.upload.ResumableUploader;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.File;

/**
 * Failure cleans up and alerts the user; success chains a second upload of 639.zip to
 * uploadPath.photo.
 */
class UploadResultCallback implements com.a.a.a.a.a.a_2<com.a.a.a.a.d.t, com.a.a.a.a.d.u_2> {
    final ActivityPersonalFontCreateCameraDetail owner;

    UploadResultCallback(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void a(final com.a.a.a.a.d.t request, final com.a.a.a.a.b_2 clientError, final e_2 serviceError) {
        // Removes the local file made for the upload, so a failed attempt leaves no copy behind.
        File uploadFile = new File(this.owner.uploadDir);
        if(uploadFile.exists()) {
            uploadFile.delete();
        }

        if(clientError != null) {
            clientError.printStackTrace();
        }

        if(serviceError != null) {
            Logger.logError("ErrorCode", serviceError.b());
            Logger.logError("RequestId", serviceError.c());
            Logger.logError("HostId", serviceError.d());
            Logger.logError("RawMessage", serviceError.e());
        }

        // Client and service errors show the same network_bad message; the details only go to the
        // log.
        ToastUtil.showToast(this.owner, R.string.network_bad, ToastUtil.LENGTH_LONG);
        if(this.owner.optionsDialog != null && this.owner.optionsDialog.isShowing()) {
            this.owner.optionsDialog.dismiss();
        }
    }

    @Override
    public void a(final com.a.a.a.a.d.t request, final com.a.a.a.a.d.u_2 result) {
        Message message;
        // Reuses the credential provider, endpoint and bucket saved when the token arrived.
        // Without a provider no second upload starts.
        if(this.owner.uploadCallback != null) {
            // Must match the settings in AliyunTokenResultRunnable.
            com.a.a.a.a.a_2 config = new com.a.a.a.a.a_2();
            config.c(15000);
            config.b(1800000);
            config.a(5);
            config.d(2);
            this.owner.ossClient = new d_2(this.owner, this.owner.ossEndpoint, this.owner.uploadCallback, config);
            this.owner.uploadDir = GlyphFiles.getGrzkDir("" + this.owner.fontId) + "639.zip";
            this.owner.uploader = new ResumableUploader(this.owner.ossClient, this.owner.bucketName, this.owner.uploadPath.photo, this.owner.uploadDir).upload(this.owner.uploadListener, this.owner.multipartListener);
            // what=7 again, now for the second upload.
            message = new Message();
            message.what = 7;
            this.owner.messageHandler.sendMessage(message);
        }
    }
}
