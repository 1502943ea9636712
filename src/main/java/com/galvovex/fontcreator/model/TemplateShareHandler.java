/*
 * Handles the link result for PdfShareManager.shareTemplate: it downloads the PDF into the PDF
 * download directory, then posts ShareSavedFileRunnable to share the saved file to WeChat. The
 * download runs inside onResult on the delivering thread; only the UI steps go through
 * runOnUiThread. If the download throws, ShareErrorRunnable is posted. An invalid result or null
 * url posts NullUrlRunnable, and each of these runnables closes the loading dialog.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;
import android.content.Context;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;

class TemplateShareHandler implements PdfShareManager.PdfUrlCallback {
    final PdfShareManager manager;
    final Context context;
    final int type;
    final String templateName;

    TemplateShareHandler(PdfShareManager manager, Context context, int type, String templateName) {
        this.manager = manager;
        this.context = context;
        this.type = type;
        this.templateName = templateName;
    }

    @Override
    public void onResult(boolean isValidResponse, CameraPdfUrl url) {
        // Once the Activity has left ActivityStack the result is ignored: nothing is downloaded,
        // and the loading dialog is not closed here.
        if (context != null && ActivityStack.containsActivity((Activity) context)) {
            if (isValidResponse && url != null) {
                String fileName = "";

                // The name must equal the one PdfShareManager.share checks, so a later share of
                // the same item finds this file and skips the download. A type outside 1 to 3
                // leaves the name empty.
                switch(type) {
                case 1:
                    fileName = "初级模板" + "-" + templateName + ".pdf";
                    break;

                case 2:
                    fileName = "中级模板" + "-" + templateName + ".pdf";
                    break;

                case 3:
                    fileName = "高级模板" + "-" + templateName + ".pdf";
                    break;
                }

                try {
                    String filePath = GlyphFiles.getPdfDownloadDir() + fileName;
                    // This blocking download must finish before the share runnable is posted,
                    // since the share reads the file from filePath.
                    CacheUtil.downloadFile(url.url, filePath);
                    ((Activity) context).runOnUiThread(new ShareSavedFileRunnable(this, filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new ShareErrorRunnable(this));
                }
            } else {
                ((Activity) context).runOnUiThread(new NullUrlRunnable(this));
            }
        }
    }
}
