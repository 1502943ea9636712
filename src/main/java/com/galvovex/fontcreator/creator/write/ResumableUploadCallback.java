package com.galvovex.fontcreator.creator.write;

import android.os.Message;

import com.a.a.a.a.d_2;
import com.a.a.a.a.e_2;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.upload.ResumableUploader;

import java.io.File;

/**
 * After the first request succeeds, this builds the upload client and starts the resumable upload
 * of the font zip.
 */
class ResumableUploadCallback implements com.a.a.a.a.a.a_2<com.a.a.a.a.d.t, com.a.a.a.a.d.u_2> {

	final ActivityPersonalFontCreateGetFont owner;

	ResumableUploadCallback(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.owner = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void a(com.a.a.a.a.d.t requests,com.a.a.a.a.d.u_2 paramu_2) {
		// With no taskListener, no client is built, no upload starts and no message is sent.
		if (this.owner.taskListener != null) {
			com.a.a.a.a.a_2 localClientConfiguration = new com.a.a.a.a.a_2();
			localClientConfiguration.c(15000);
			localClientConfiguration.b(1800000);
			localClientConfiguration.a(5);
			localClientConfiguration.d(2);
			owner.uploadClient = new d_2(owner, owner.ossEndpoint, owner.taskListener, localClientConfiguration);
			// The zip path is built from the font id: fontId 42 gives getGrzkDir("42") +
			// "639.zip".
			owner.uploadKey = (GlyphFiles.getGrzkDir("" + owner.fontId) + "639.zip");
			owner.ossOptions = new ResumableUploader(owner.uploadClient, owner.ossBucket, owner.uploadPath.photo, owner.uploadKey).upload(owner.uploadListener, owner.resumableListener);
			Message localMessage = new Message();
			// Message 7 is sent only after the upload has been handed to the uploader.
			localMessage.what = 7;
			owner.refreshHandler.sendMessage(localMessage);
		}
	}

	@Override
	public void a(com.a.a.a.a.d.t paramt, com.a.a.a.a.b_2 paramClientException, e_2 paramServiceException) {
		// The local file at uploadKey is deleted before reporting, so a retry has to rebuild it.
		File localFile = new File(owner.uploadKey);
		if (localFile.exists()) {
			localFile.delete();
		}
		if (paramClientException != null) {
            //本地异常如网络异常等？
			paramClientException.printStackTrace();
		}
		if (paramServiceException != null) {
            //服务异常
			Logger.logError("ErrorCode", paramServiceException.b());
			Logger.logError("RequestId", paramServiceException.c());
			Logger.logError("HostId", paramServiceException.d());
			Logger.logError("RawMessage", paramServiceException.e());
		}
		// The toast and dialog dismissal happen whichever of the two exceptions is null.
		ToastUtil.showToast(owner, R.string.network_bad, ToastUtil.LENGTH_LONG);
		if ((owner.waitDialog != null) && (owner.waitDialog.isShowing())) {
			owner.waitDialog.dismiss();
		}
	}
}
