/*
 * Handles the answer to a PDF URL request. It always dismisses the loading dialog, then, if the
 * fragment's context is still an activity on the stack, starts the download or reports an error on
 * the UI thread. Before the background download it marks the template as downloading in the user
 * database, updating an existing record or creating a new one.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

class PdfUrlDownloadCallback implements PdfShareManager.PdfUrlCallback {
    final CameraTemplateFragment fragment;
    final int type;
    final String fileName;

    PdfUrlDownloadCallback(CameraTemplateFragment cameraTemplateFragment, int type, String fileName) {
        this.fragment = cameraTemplateFragment;
        this.type = type;
        this.fileName = fileName;
    }

    public void onResult(boolean isSuccess, CameraPdfUrl pdfUrl) {
        LoadingDialogHelper.getInstance().dismiss();
        // Nothing else happens when the context is null or its activity has left the stack, so no
        // UI is touched for a closed screen.
        if (CameraTemplateFragment.appContext != null && ActivityStack.containsActivity((Activity) CameraTemplateFragment.appContext)) {
            if (isSuccess && pdfUrl != null) {
                try {
                    ((Activity) CameraTemplateFragment.appContext).runOnUiThread(new ShowPdfDownloadingRunnable(this));
                    if (UserFontDatabase.getInstance().hasPdfRecord(UserSession.getInstance().getUserId(), this.fragment.fontId, this.type)) {
                        UserFontDatabase.getInstance().updatePdfDownloading(UserSession.getInstance().getUserId(), this.fragment.fontId, this.type, 1);
                    } else {
                        // A new record stores the file name without its ".tm" suffix, e.g.
                        // "abc.tm" is saved as "abc".
                        UserFontDatabase.getInstance().saveDownloadPdf(UserSession.getInstance().getUserId(), this.fragment.fontId, this.type, 1, this.fileName.replace(".tm", ""));
                    }
                    PdfShareManager.getInstance().downloadInBackground(pdfUrl.url, this.fileName, this.fragment.fontId, this.type);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity) CameraTemplateFragment.appContext).runOnUiThread(new ShowPdfDownloadFailedRunnable(this));
                }
            } else {
                ((Activity) CameraTemplateFragment.appContext).runOnUiThread(new ShowPdfUrlErrorRunnable(this));
            }
        }
    }
}
