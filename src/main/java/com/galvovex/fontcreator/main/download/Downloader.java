/*
 * Downloads one font package over HTTP into a temp zip and resumes from the temp file's length
 * when one exists, then moves it to the zip path. stopDownload may run on another thread and marks
 * the font in a shared set. The loop in downloadFont checks that set after each read. Each step
 * saves its state and size through UserFontDatabase and then tells DownloadHub. On finish the temp
 * file is renamed. On any error the state is set to failed and the temp file is kept, so the next
 * call resumes from its length.
 */
package com.galvovex.fontcreator.main.download;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches a font package into its temp zip (resuming after a pause), then moves it to the zip
 * path. Progress goes to the record kept by DownloadHub and to its listeners.
 */
public class Downloader {

    /**
     * Made on first use by getInstance and kept for the life of the process.
     */
    private static Downloader instance;

    /**
     * Font ids that have been asked to stop. Access is guarded by this object's lock, because
     * stopDownload and the download loop run on different threads.
     */
    private Set<Integer> stopped = new HashSet<Integer>();

    private Downloader() {
    }

    public static synchronized Downloader getInstance() {
        if (null == instance) {
            instance = new Downloader();
        }
        return instance;
    }

    /**
     * 暂停下载；notify 为 true 时通知监听者
     */
    public void stopDownload(int userId, int fontId, boolean notify) {
        // The id is marked before the database write. That way a running loop stops at its next
        // read even if the write is slow.
        Logger.logInfo("Downloader", "stopDownload userid=" + userId + " fontid=" + fontId);
        synchronized (this) {
            stopped.add(fontId);
        }
        GRZK_Download_Info downloadInfo = DownloadHub.getInstance().getDownloadInfo(fontId);
        if (downloadInfo != null) {
            // Saves state 4 with the bytes written so far. downloadFont also writes state 4 when
            // it starts.
            UserFontDatabase.databaseName().updateFontStateAndDownloadSize(userId, fontId, 4, downloadInfo.getCurrent_size());
        }
        if (notify) {
            DownloadHub.getInstance().notifyPaused(fontId);
        }
    }

    private synchronized boolean isStopped(int fontId) {
        return stopped.contains(fontId);
    }

    public void downloadFont(int fontId, String path) {
        DownloadHub hub = DownloadHub.getInstance();
        GRZK_Download_Info downloadInfo = hub.getDownloadInfo(fontId);
        synchronized (this) {
            // Clears a stop left over from an earlier pause. Without this, a resumed download
            // would quit after its first read.
            stopped.remove(fontId);
        }
        String id = "" + fontId;
        File tempFile = new File(GlyphFiles.getGrzkTempZipPath(id));
        RandomAccessFile rndFile = null;
        InputStream is = null;
        try {
            tempFile.getParentFile().mkdirs();
            // The resume point is the number of bytes already in the temp file. For example, 1000
            // bytes on disk sends "Range: bytes=1000-".
            long start = tempFile.exists() ? tempFile.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            conn.connect();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new Exception("responseCode=" + code);
            }
            // A 200 reply means the server sent the whole file and ignored the Range header. Start
            // drops to 0, and setLength(0) below empties the old temp file before writing from its
            // beginning.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            rndFile = new RandomAccessFile(tempFile, "rw");
            rndFile.setLength(start);
            rndFile.seek(start);
            // The full size is the resume point plus what this reply carries. For example, 1000
            // bytes on disk plus a 4000-byte 206 body gives 5000.
            int total = (int) (start + conn.getContentLength());
            if (downloadInfo != null) {
                downloadInfo.setCurrent_size((int) start);
                downloadInfo.setTotal_size(total);
                UserFontDatabase.databaseName().updateFontStateAndTotalSize(downloadInfo.getUser_id(), fontId, 4, total);
            }
            hub.notifyStart(fontId);
            is = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int completed = (int) start;
            int length;
            while ((length = is.read(buffer)) != -1) {
                // The check comes after a read and before the write, so the chunk just read is
                // dropped. The temp file's length stays the exact resume point. The return skips
                // the finished and failed events, and finally still closes both streams.
                if (isStopped(fontId)) {
                    Logger.logInfo("Downloader", "download paused fontid=" + fontId);
                    return;
                }
                rndFile.write(buffer, 0, length);
                completed += length;
                if (downloadInfo != null) {
                    downloadInfo.setCurrent_size(completed);
                    UserFontDatabase.databaseName().updateFontDownloadSize(downloadInfo.getUser_id(), fontId, completed);
                }
                hub.notifyDownloading(fontId);
            }
            // The file is closed before the rename, and rndFile is nulled so finally doesn't close
            // it a second time.
            rndFile.close();
            rndFile = null;
            File zipFile = new File(GlyphFiles.getGrzkZipPath(id));
            // Any older zip is removed first so the rename can take its place.
            zipFile.delete();
            if (!tempFile.renameTo(zipFile)) {
                throw new Exception("rename failed: " + zipFile);
            }
            if (downloadInfo != null) {
                UserFontDatabase.databaseName().updateFontState(fontId, 2, downloadInfo.getUser_id());
            }
            hub.notifyFinished(fontId);
        } catch (Exception e) {
            e.printStackTrace();
            if (downloadInfo != null) {
                UserFontDatabase.databaseName().updateFontState(fontId, 5, downloadInfo.getUser_id());
            }
            hub.notifyFailed(fontId);
        } finally {
            try {
                if (rndFile != null) {
                    rndFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
