package com.galvovex.fontcreator.main.view;

import android.app.Activity;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.main.download.DownloadListener;

/**
 * Receives download callbacks and posts them to owner.handler through runOnUiThread. owner.context
 * must be an Activity, or the casts throw ClassCastException.
 */
class DownloadProgressListener extends DownloadListener {
    final MainCreateMineView owner;

    DownloadProgressListener(MainCreateMineView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(int totalByte) {
        super.onDownloadStart(totalByte);
        Logger.logVerbose("", "onDownloadStart");
        // With no downloadInfo, nothing is recorded or posted to the UI.
        if (owner.downloadInfo != null) {
            owner.downloadInfo.setState(4);
            ((Activity) (owner.context)).runOnUiThread(new DownloadStartPoster(this, totalByte));
        }
    }

    @Override
    public void onDownloading(int totalByte) {
        super.onDownloading(totalByte);
        Logger.logVerbose("", "onDownloading");
        if (owner.downloadInfo != null) {
            owner.downloadInfo.setState(5);
            ((Activity) (owner.context)).runOnUiThread(new DownloadProgressPoster(this, totalByte));
        }
    }

    @Override
    public void onDownloadPaused(int totalByte) {
        super.onDownloadPaused(totalByte);
        Logger.logVerbose("", "onDownloading");
        if (owner.downloadInfo != null) {
            owner.downloadInfo.setState(4);

            ((Activity) (owner.context)).runOnUiThread(new DownloadPausePoster(this, totalByte));
        }
    }

    /**
     * Leads to what 3, which makes DownloadHandler unzip pendingItem when one exists.
     */
    @Override
    public void onDownloadFinished(int totalByte) {
        Logger.logError("", "-------------------------onDownloadFinished");
        if (owner.downloadInfo != null) {
            owner.downloadInfo.setState(2);
            ((Activity) (owner.context)).runOnUiThread(new DownloadFinishedPoster(this));
        }
    }

    @Override
    public void onDownloadFailed(int errorCode) {
        super.onDownloadFailed(errorCode);
        Logger.logVerbose("", "onDownloadFailed");

        if (owner.downloadInfo != null) {
            owner.downloadInfo.setState(5);
            ((Activity) (owner.context)).runOnUiThread(new DownloadFailedPoster(this));
        }

    }
}
