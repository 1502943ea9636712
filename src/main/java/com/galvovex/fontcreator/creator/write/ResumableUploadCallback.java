/*
 * Completion callback for a first resumable upload. On success, and only if the activity's
 * taskListener is set, it builds a new OSS client, points uploadKey at the font's zip and starts a
 * ResumableUploader with the bucket, uploadPath.photo and uploadKey. It then stores the task in
 * ossOptions and sends message 7. On failure it deletes the local file at uploadKey, logs the
 * client and service errors, sends message 5 and closes the wait dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.upload.ResumableUploader;

import java.io.File;

class ResumableUploadCallback implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest, com.alibaba.sdk.android.oss.model.ResumableUploadResult> {

	final ActivityPersonalFontCreateGetFont owner;

	ResumableUploadCallback(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.owner = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void onSuccess(com.alibaba.sdk.android.oss.model.ResumableUploadRequest requests,com.alibaba.sdk.android.oss.model.ResumableUploadResult paramu_2) {
		if (this.owner.taskListener != null) {
			com.alibaba.sdk.android.oss.ClientConfiguration localClientConfiguration = new com.alibaba.sdk.android.oss.ClientConfiguration();
			// Values are milliseconds: 15 s to connect and 30 minutes per socket read, with at
			// most 5 concurrent requests and 2 retries per failed request.
			localClientConfiguration.setConnectionTimeout(15000);
			localClientConfiguration.setSocketTimeout(1800000);
			localClientConfiguration.setMaxConcurrentRequest(5);
			localClientConfiguration.setMaxErrorRetry(2);
			// This client replaces owner.uploadClient, which ResumableUploadResultHandler later
			// uses for the PNG puts.
			owner.uploadClient = new OSSClient(owner, owner.ossEndpoint, owner.taskListener, localClientConfiguration);
			owner.uploadKey = (GlyphFiles.getGrzkDir("" + owner.fontId) + "639.zip");
			owner.ossOptions = new ResumableUploader(owner.uploadClient, owner.ossBucket, owner.uploadPath.photo, owner.uploadKey).upload(owner.uploadListener, owner.resumableListener);
			Message localMessage = new Message();
			localMessage.what = 7;
			owner.refreshHandler.sendMessage(localMessage);
		}
	}

	@Override
	public void onFailure(com.alibaba.sdk.android.oss.model.ResumableUploadRequest paramt, com.alibaba.sdk.android.oss.ClientException paramClientException, ServiceException paramServiceException) {
		// uploadKey is read as a local file path here, so the file at that path is deleted
		// whichever step failed.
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
			Logger.logError("ErrorCode", paramServiceException.getErrorCode());
			Logger.logError("RequestId", paramServiceException.getRequestId());
			Logger.logError("HostId", paramServiceException.getHostId());
			Logger.logError("RawMessage", paramServiceException.getRawMessage());
		}
		// The toast and dialog dismissal happen whichever of the two exceptions is null.
		// OSS callbacks run off the UI thread: the handler shows the network toast there.
		owner.refreshHandler.sendEmptyMessage(5);
		if ((owner.waitDialog != null) && (owner.waitDialog.isShowing())) {
			owner.waitDialog.dismiss();
		}
	}
}
