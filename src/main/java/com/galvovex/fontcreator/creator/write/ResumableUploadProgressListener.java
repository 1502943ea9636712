/*
 * Forwards resumable upload progress to the activity's refreshHandler as a percentage in the arg1
 * of message 1.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;

import com.galvovex.fontcreator.Logger;

/**
 * 断点续传进度
 *
 */
class ResumableUploadProgressListener implements com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.ResumableUploadRequest> {

	final ActivityPersonalFontCreateGetFont owner;

	ResumableUploadProgressListener(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.owner = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void onProgress(com.alibaba.sdk.android.oss.model.ResumableUploadRequest paramt, long paramLong1, long paramLong2) {
		Logger.logError("resumableUpload", "currentSize: " + paramLong1 + " totalSize: " + paramLong2);
		Message localMessage = new Message();
		localMessage.what = 1;
		// Multiplying by 100 as a long before dividing keeps large byte counts from overflowing;
		// e.g. 3 MB of 12 MB gives 25. A total of 0 throws ArithmeticException.
		localMessage.arg1 = ((int) (100L * paramLong1 / paramLong2));
		this.owner.refreshHandler.sendMessage(localMessage);
	}
}
