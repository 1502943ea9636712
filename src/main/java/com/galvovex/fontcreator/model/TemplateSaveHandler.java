/*
 * Handles the link result for PdfShareManager.downloadTemplate: it downloads the PDF into the PDF
 * download directory and then reports on the UI thread. The download runs inside onResult on the
 * delivering thread; only the UI steps are posted with runOnUiThread. Each outcome posts exactly
 * one runnable: SaveSuccessRunnable with the path, SaveErrorRunnable when the download throws, or
 * DownloadFailedRunnable for an invalid result.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;
import android.content.Context;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;

class TemplateSaveHandler implements PdfShareManager.PdfUrlCallback {
    final PdfShareManager manager;
    final Context context;
    final int type;
    final String templateName;

    TemplateSaveHandler(PdfShareManager manager, Context context, int type, String templateName) {
        this.manager = manager;
        this.context = context;
        this.type = type;
        this.templateName = templateName;
    }

    @Override
    public void onResult(boolean isValidResponse, CameraPdfUrl url) {
        // Once the Activity has left ActivityStack nothing is downloaded or posted, so the loading
        // dialog is not dismissed here.
        if (context != null && ActivityStack.containsActivity((Activity) context)) {
            // url is checked, but url.url is not; a null link reaches downloadFile, and any
            // exception it throws lands in the catch.
            if (isValidResponse && url != null) {
                String fileName = "";

                // Builds prefix-templateName.pdf for type 1 to 3, matching the name
                // PdfShareManager.share looks for; any other type leaves the name empty, so
                // filePath is just the download directory.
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
                    // The download blocks until it finishes and must complete before the success
                    // runnable is posted, because that notice tells the user the file was saved at
                    // filePath.
                    CacheUtil.downloadFile(url.url, filePath);
                    ((Activity) context).runOnUiThread(new SaveSuccessRunnable(this, filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new SaveErrorRunnable(this));
                }
            } else {
                ((Activity) context).runOnUiThread(new DownloadFailedRunnable(this));
            }
        }
    }
}
