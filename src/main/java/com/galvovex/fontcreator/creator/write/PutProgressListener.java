package com.galvovex.fontcreator.creator.write;

import android.util.Log;

import com.a.a.a.a.a.b_2;
import com.a.a.a.a.d.r;

/**
 * Only logs put progress. Unlike the resumable listener, it posts nothing to the handler.
 */
class PutProgressListener implements b_2<r> {
    final ActivityPersonalFontCreateWriting activity;

    PutProgressListener(ActivityPersonalFontCreateWriting activity) {
        this.activity = activity;
    }

    @Override
    public void a(r request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
