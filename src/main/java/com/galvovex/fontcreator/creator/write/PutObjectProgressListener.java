/*
 * Progress callback for single PNG puts that only logs bytes sent against the total at debug
 * level. It sends no message, so this per-file progress does not reach refreshHandler.
 */
package com.galvovex.fontcreator.creator.write;

import android.util.Log;

/**
 *添加进度回调
 *
 */
class PutObjectProgressListener implements com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> {

	final ActivityPersonalFontCreateGetFont owner;

	PutObjectProgressListener(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.owner = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void onProgress(com.alibaba.sdk.android.oss.model.PutObjectRequest requests, long paramLong1, long paramLong2) {
		Log.d("PutObject", "currentSize: " + paramLong1 + " totalSize: " + paramLong2);
	}
}
