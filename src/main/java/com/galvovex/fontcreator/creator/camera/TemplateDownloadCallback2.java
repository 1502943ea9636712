/*
 * Receives PdfShareManager download events for the fragment and acts only on events for this
 * fragment's font once headerHolder exists. Progress is posted as DownloadProgressTask, completion
 * as ShareStateRunnable and failure as DownloadStateRunnable, each run on the UI thread of
 * appContext.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

class TemplateDownloadCallback2 extends DownloadListener {
    final CameraTemplateFragment owner;

    TemplateDownloadCallback2(CameraTemplateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onProgress(int tempId, int type, int percent) {
        if (tempId == owner.fontId) {
            if (owner.headerHolder != null) {
                ((Activity) CameraTemplateFragment.appContext).runOnUiThread(new DownloadProgressTask(this, percent, type));
            }
        }
    }

    @Override
    public void onComplete(int tempId, int type) {
        // The reset happens before the font check, so events for any font restart the progress
        // measure.
        owner.lastProgress = 0;
        if (tempId == owner.fontId) {
            if (owner.headerHolder != null) {
                ((Activity) CameraTemplateFragment.appContext).runOnUiThread(new ShareStateRunnable(this, type));
            }
        }
    }

    @Override
    public void onFailed(int tempId, int type) {
        owner.lastProgress = 0;
        Logger.logError("------***********", "Frag onDownloadFailed");
        // Clears the database downloading flag for that font and type before the font check. Once
        // the header is rebound, updateHeader offers the download again.
        UserFontDatabase.getInstance().updatePdfDownloading(UserSession.getInstance().getUserId(), tempId, type, 0);

        if (tempId == owner.fontId) {
            if (owner.headerHolder != null) {
                ((Activity) CameraTemplateFragment.appContext).runOnUiThread(new DownloadStateRunnable(this, type));
            }
        }
    }
}
