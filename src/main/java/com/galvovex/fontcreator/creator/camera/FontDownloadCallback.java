/*
 * Handles the PDF URL reply for one template page of the camera detail screen and starts that
 * page's download. It dismisses the progress dialog first, then stops if the activity has left
 * ActivityStack. With a URL, it puts the controls into the busy state when the page is the current
 * level. It then records the download in UserFontDatabase for the user, font and page with flag 1,
 * and hands the URL to PdfShareManager.downloadInBackground. An exception in that block posts one
 * of two failure runnables, and a missing URL posts an error toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commview.ProgressDialogHelper;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

class FontDownloadCallback
        implements com.galvovex.fontcreator.model.PdfShareManager.PdfUrlCallback {
    final ActivityPersonalFontCreateCameraDetailNew activity;
    final int pageIndex;
    final String fileName;

    FontDownloadCallback(final ActivityPersonalFontCreateCameraDetailNew activity, final int pageIndex, final String fileName) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.fileName = fileName;
    }

    @Override
    public void onResult(final boolean success, final CameraPdfUrl url) {
        // Dismissed before the activity check, so the dialog also closes when the screen has gone.
        ProgressDialogHelper.getInstance().dismiss();
        if (!ActivityStack.containsActivity(activity)) {
            return;
        }
        // A true success flag with a null url still takes the error branch.
        if (success && url != null) {
            try {
                // The shared download controls change only when this page is the current level, so
                // a download for another level leaves them alone.
                if (pageIndex == activity.currentLevel) {
                    activity.runOnUiThread(new ShowDownloadingStateRunnable(FontDownloadCallback.this));
                }
                // Checking first keeps one row per user, font and page. An existing row has its
                // downloading flag set to 1, and a new row is saved with flag 1.
                if (UserFontDatabase.getInstance().hasPdfRecord(
                        UserSession.getInstance().getUserId(), activity.fontId, pageIndex)) {
                    UserFontDatabase.getInstance().updatePdfDownloading(
                            UserSession.getInstance().getUserId(), activity.fontId, pageIndex, 1);
                } else {
                    // replace removes every ".tm" occurrence. For example, "a.pdf.tm" is stored as
                    // "a.pdf", while downloadInBackground still receives the full fileName.
                    UserFontDatabase.getInstance().saveDownloadPdf(
                            UserSession.getInstance().getUserId(), activity.fontId, pageIndex, 1, fileName.replace(".tm", ""));
                }
                PdfShareManager.getInstance().downloadInBackground(url.url, fileName, activity.fontId, pageIndex);
            } catch (final Exception e2) {
                e2.printStackTrace();
                // The same currentLevel test as above decides whether the layout disabled by the
                // busy state must be re-enabled.
                if (pageIndex == activity.currentLevel) {
                    activity.runOnUiThread(new DownloadFailedEnableRunnable(FontDownloadCallback.this));
                } else {
                    activity.runOnUiThread(new DownloadFailedToastRunnable(FontDownloadCallback.this));
                }
            }
        } else {
            activity.runOnUiThread(new ShowDownloadUrlErrorRunnable(FontDownloadCallback.this));
        }
    }
}
