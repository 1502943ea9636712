/*
 * Logs byte progress of single-object uploads without touching the dialog. For those uploads,
 * PutObjectCallback2 sets the progress bar once per finished file.
 */
package com.galvovex.fontcreator.creator.write;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class PutProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final ActivityPersonalFontCreateWriting activity;

    PutProgressListener(ActivityPersonalFontCreateWriting activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
