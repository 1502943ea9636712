/*
 * Receives the link result for PdfShareManager.fetchPdfAndShare. While its Activity is still in
 * ActivityStack, it hands the result to ShareTypeRunnable on the UI thread. type holds the list
 * position that picks the target. Once the Activity has left the stack nothing runs, so the
 * loading dialog is not dismissed either.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;
import android.content.Context;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.util.ActivityStack;

class ShareTypeHandler implements PdfShareManager.PdfUrlCallback {
    final PdfShareManager manager;
    final Context context;
    final int type;

    ShareTypeHandler(PdfShareManager manager, Context context, int type) {
        this.manager = manager;
        this.context = context;
        this.type = type;
    }

    @Override
    public void onResult(boolean isValidResponse, CameraPdfUrl url) {
        if (context != null && ActivityStack.containsActivity((Activity) context)) {
            ((Activity) context).runOnUiThread(new ShareTypeRunnable(this, isValidResponse, url));
        }
    }
}
