/*
 * Bridges download events to the adapter: each callback that matches the adapter's current
 * downloadInfo sets its state and posts a runnable to the activity's UI thread, and that runnable
 * sends a message to the adapter's handler. Start, progress and pause become progress messages, a
 * finish triggers the local font load, and a failure produces a toast.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.main.download.DownloadListener;

class DownloadProgressListener extends DownloadListener {

    /**
     * The adapter whose downloadInfo, context, downloadManager and handler every callback and
     * runnable uses; its context must be an Activity for the casts below.
     */
    final MyFontListAdapter host;

    DownloadProgressListener(MyFontListAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onDownloadStart(int downloadId) {
        super.onDownloadStart(downloadId);

        Logger.logVerbose("", "onDownloadStart");
        // Every event is ignored when downloadInfo is null or belongs to another font's download,
        // so neither the state nor the dialog changes.
        if (host.downloadInfo != null && host.downloadInfo.getFont_id() == downloadId) {
            // State 4 is also set on pause, so start and pause leave downloadInfo in the same
            // state.
            host.downloadInfo.setState(4);

            Activity act = (Activity) host.context;
            act.runOnUiThread(new StartProgressRunnable(DownloadProgressListener.this,
                    downloadId));
        }
    }

    @Override
    public void onDownloading(int downloadId) {
        super.onDownloading(downloadId);

        Logger.logVerbose("", "onDownloading");
        if (host.downloadInfo != null && host.downloadInfo.getFont_id() == downloadId) {
            host.downloadInfo.setState(5);

            Activity act = (Activity) host.context;
            // The download id given here is the value the runnable later passes to
            // downloadManager.getPercent.
            act.runOnUiThread(new DownloadingProgressRunnable(DownloadProgressListener.this,
                    downloadId));
        }
    }

    @Override
    public void onDownloadPaused(int downloadId) {
        super.onDownloadPaused(downloadId);

        Logger.logVerbose("", "onDownloading");
        if (host.downloadInfo != null && host.downloadInfo.getFont_id() == downloadId) {
            host.downloadInfo.setState(4);

            Activity act = (Activity) host.context;
            act.runOnUiThread(new ResumeProgressRunnable(DownloadProgressListener.this,
                    downloadId));
        }
    }

    @Override
    public void onDownloadFinished(int downloadId) {
        // 下载完成
        Logger.logError("", "-------------------------onDownloadFinished");
        if (host.downloadInfo != null && host.downloadInfo.getFont_id() == downloadId) {
            host.downloadInfo.setState(2);

            Activity act = (Activity) host.context;
            act.runOnUiThread(new DownloadFinishedRunnable(DownloadProgressListener.this));
        }

    }

    @Override
    public void onDownloadFailed(int downloadId) {
        super.onDownloadFailed(downloadId);

        Logger.logVerbose("", "onDownloadFailed");
        if (host.downloadInfo != null && host.downloadInfo.getFont_id() == downloadId) {
            // A failure sets state 5, the same value onDownloading sets.
            host.downloadInfo.setState(5);

            Activity act = (Activity) host.context;
            act.runOnUiThread(new DownloadFailedRunnable(DownloadProgressListener.this));
        }

    }

}
