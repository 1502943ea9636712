/*
 * Relays download callbacks for the font in owner.downloadInfo to the UI thread. Each callback
 * first checks that downloadInfo exists and that its font id equals downloadId. It then records a
 * state code and posts a Runnable through the owner's Activity, and that Runnable sends a message
 * to DownloadHandler. Start and pause record 4, progress and failure record 5, and finish records
 * 2.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.main.download.DownloadListener;

class DownloadProgressListener extends DownloadListener {
    final MainCreateMineView owner;

    DownloadProgressListener(MainCreateMineView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(int downloadId) {
        super.onDownloadStart(downloadId);
        Logger.logVerbose("", "onDownloadStart");
        // With no downloadInfo, or for another font's download, nothing is recorded or posted to
        // the UI.
        if (owner.downloadInfo != null && owner.downloadInfo.getFont_id() == downloadId) {
            owner.downloadInfo.setState(4);
            ((Activity) (owner.context)).runOnUiThread(new DownloadStartPoster(this, downloadId));
        }
    }

    @Override
    public void onDownloading(int downloadId) {
        super.onDownloading(downloadId);
        Logger.logVerbose("", "onDownloading");
        if (owner.downloadInfo != null && owner.downloadInfo.getFont_id() == downloadId) {
            owner.downloadInfo.setState(5);
            ((Activity) (owner.context)).runOnUiThread(new DownloadProgressPoster(this, downloadId));
        }
    }

    @Override
    public void onDownloadPaused(int downloadId) {
        super.onDownloadPaused(downloadId);
        Logger.logVerbose("", "onDownloading");
        if (owner.downloadInfo != null && owner.downloadInfo.getFont_id() == downloadId) {
            owner.downloadInfo.setState(4);

            ((Activity) (owner.context)).runOnUiThread(new DownloadPausePoster(this, downloadId));
        }
    }

    @Override
    public void onDownloadFinished(int downloadId) {
        Logger.logError("", "-------------------------onDownloadFinished");
        if (owner.downloadInfo != null && owner.downloadInfo.getFont_id() == downloadId) {
            owner.downloadInfo.setState(2);
            ((Activity) (owner.context)).runOnUiThread(new DownloadFinishedPoster(this));
        }
    }

    @Override
    public void onDownloadFailed(int downloadId) {
        super.onDownloadFailed(downloadId);
        Logger.logVerbose("", "onDownloadFailed");

        if (owner.downloadInfo != null && owner.downloadInfo.getFont_id() == downloadId) {
            owner.downloadInfo.setState(5);
            ((Activity) (owner.context)).runOnUiThread(new DownloadFailedPoster(this));
        }

    }
}
