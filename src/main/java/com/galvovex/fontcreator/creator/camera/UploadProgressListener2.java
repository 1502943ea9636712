/*
 * Progress listener for OSS puts from the step-one screen. Each report only writes the bytes sent
 * and the total to the debug log, e.g. "currentSize: 512 totalSize: 2048", and changes no screen
 * state.
 */
package com.galvovex.fontcreator.creator.camera;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressListener2 implements OSSProgressCallback<PutObjectRequest> {

    final ActivityPersonalFontCreateCameraStep1 activity;

    UploadProgressListener2(ActivityPersonalFontCreateCameraStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
