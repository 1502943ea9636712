/*
 * Progress callback for the OSS PutObject uploads of the camera detail activity. It only logs the
 * current and total byte counts and leaves the progress dialog alone.
 */
package com.galvovex.fontcreator.creator.camera;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class PutObjectProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final ActivityPersonalFontCreateCameraDetail detail;
    PutObjectProgressListener(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
