/*
 * Keeps one process-wide table of personal-font download records keyed by font id, and passes
 * download events on to registered listeners. getInstance lazily creates the single hub. enqueue
 * stores a record and can start a PathDownloadThread with Downloader's instance. The
 * package-private getDownloadInfo and notify methods are reachable only from this package. The
 * listener list and the record map are guarded by the hub's own monitor, and each notification
 * loops over a copy of the listeners.
 */
package com.galvovex.fontcreator.main.download;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人字库下载中心：保存下载记录，把下载事件转给所有监听者
 */
public class DownloadHub {

    /**
     * Created on first use inside getInstance, whose class-level lock stops two threads from each
     * building a hub.
     */
    private static DownloadHub instance;

    private List<DownloadListener> listeners = new ArrayList<DownloadListener>();

    private Map<Integer, GRZK_Download_Info> downloads = new HashMap<Integer, GRZK_Download_Info>();

    private DownloadHub() {
    }

    public static synchronized DownloadHub getInstance() {
        if (null == instance) {
            instance = new DownloadHub();
        }
        return instance;
    }

    public synchronized void addListener(DownloadListener listener) {
        // The contains check keeps a listener from being registered twice, which would deliver
        // each event to it twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps the record under its font id; with start true the download begins at once on its own
     * thread.
     */
    public void enqueue(GRZK_Download_Info downloadInfo, boolean start) {
        Logger.logInfo("DownloadHub", "enqueue fontid=" + downloadInfo.getFont_id());
        synchronized (this) {
            // A second record with the same font id replaces the earlier one, so getPercent
            // reports on the latest record.
            downloads.put(downloadInfo.getFont_id(), downloadInfo);
        }
        if (start) {
            // The thread starts outside the lock, so a slow download never holds up listener or
            // record calls. With start false the record is only stored.
            new PathDownloadThread(Downloader.getInstance(), downloadInfo).start();
        }
    }

    synchronized GRZK_Download_Info getDownloadInfo(int fontId) {
        return downloads.get(fontId);
    }

    /**
     * 下载进度百分比（0-100）
     */
    public int getPercent(int fontId) {
        GRZK_Download_Info downloadInfo = getDownloadInfo(fontId);
        // An unknown font id or a total of zero or less gives 0, which also avoids dividing by
        // zero.
        if (downloadInfo == null || downloadInfo.getTotal_size() <= 0) {
            return 0;
        }
        // Multiplying by 100L keeps the product in long arithmetic. For example, current 512 and
        // total 2048 give 51200 / 2048 = 25.
        return (int) (downloadInfo.getCurrent_size() * 100L / downloadInfo.getTotal_size());
    }

    private synchronized List<DownloadListener> copyListeners() {
        // Notifying from a snapshot lets a listener add or remove listeners during its callback
        // without breaking the loop. Callbacks also run without holding the hub's lock.
        return new ArrayList<DownloadListener>(listeners);
    }

    void notifyStart(int fontId) {
        for (DownloadListener listener : copyListeners()) {
            listener.onDownloadStart(fontId);
        }
    }

    void notifyDownloading(int fontId) {
        for (DownloadListener listener : copyListeners()) {
            listener.onDownloading(fontId);
        }
    }

    void notifyPaused(int fontId) {
        for (DownloadListener listener : copyListeners()) {
            listener.onDownloadPaused(fontId);
        }
    }

    void notifyFinished(int fontId) {
        for (DownloadListener listener : copyListeners()) {
            listener.onDownloadFinished(fontId);
        }
    }

    void notifyFailed(int fontId) {
        for (DownloadListener listener : copyListeners()) {
            listener.onDownloadFailed(fontId);
        }
    }
}
