/*
 * Upload progress callback for OSS put requests. It writes each progress step's sent and total
 * byte counts to the debug log and changes no state.
 */
package com.galvovex.fontcreator.upload;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Progress of each file an OssUploader sends. It only logs the sizes.
 */
class SubTitleClickListener implements OSSProgressCallback<PutObjectRequest> {
    final OssUploader OssUploader_this;

    SubTitleClickListener(OssUploader uploader) {
        OssUploader_this = uploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // Called repeatedly during a single put. For example, 8192 of 20000 bytes logs
        // "currentSize: 8192 totalSize: 20000".
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
