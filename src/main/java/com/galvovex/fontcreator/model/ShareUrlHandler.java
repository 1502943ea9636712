/*
 * Receives the link fetched for a PDF over 10485760 bytes. While its Activity is still in
 * ActivityStack, it runs ShareUrlRunnable on the UI thread; otherwise the result is dropped and
 * the loading dialog stays open.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;
import android.content.Context;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.util.ActivityStack;

class ShareUrlHandler implements PdfShareManager.PdfUrlCallback {
    final PdfShareManager manager;
    final Context context;

    ShareUrlHandler(PdfShareManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResult(boolean isValidResponse, CameraPdfUrl url) {
        if (context != null && ActivityStack.containsActivity((Activity) context)) {
            ((Activity) context).runOnUiThread(new ShareUrlRunnable(this, isValidResponse, url));
        }
    }
}
