/*
 * Empty callbacks for the download events. A subclass overrides only the events it needs, because
 * every method here does nothing by default.
 */
package com.galvovex.fontcreator.main.download;

/**
 * Download events of the font package hub. Every event carries the font id of the download; the
 * hub turns it into a percent with getPercent.
 */
public class DownloadListener {

    public void onDownloadStart(int downloadId) {
    }

    public void onDownloading(int downloadId) {
    }

    public void onDownloadPaused(int downloadId) {
    }

    public void onDownloadFinished(int downloadId) {
    }

    public void onDownloadFailed(int downloadId) {
    }
}
