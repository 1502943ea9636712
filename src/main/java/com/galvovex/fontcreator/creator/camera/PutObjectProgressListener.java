package com.galvovex.fontcreator.creator.camera;

import android.util.Log;

import com.a.a.a.a.a.b_2;
import com.a.a.a.a.d.r;

/**
 * Only logs byte counts. On-screen progress comes from PutObjectResultListener, one step per
 * finished file.
 */
class PutObjectProgressListener implements b_2<r> {
    final ActivityPersonalFontCreateCameraDetail detail;
    PutObjectProgressListener(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void a(r request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
