/*
 * Streams a file from a URL into a local temporary path on a worker thread, and reports progress,
 * completion and failure to the DownloadListener collection in the owning PdfShareManager's items
 * field. Bytes are written in 4 KB chunks, and after each chunk a percentage of the declared
 * content length is sent. When the stream ends or 100 percent is reached, the PDF downloading flag
 * for this user, type and item is set to 0 in UserFontDatabase. The file is then renamed by
 * removing ".tm" from its path.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.creator.camera.DownloadListener;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class FontDownloadTask implements Runnable {

    final String url;

    final String filePath;

    final int type;

    final int itemId;

    final PdfShareManager owner;

    FontDownloadTask(PdfShareManager pdfShareManager, String str, String str2, int i,
                     int i2) {
        owner = pdfShareManager;
        url = str;
        filePath = str2;
        type = i;
        itemId = i2;
    }

    @Override
    public void run() {
        int count;
        byte data[] = new byte[4096];
        URL downLoadUrl;
        try {
            downLoadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downLoadUrl
                    .openConnection();
            conn.connect();
            RandomAccessFile fos = new RandomAccessFile(filePath, "rwd");
            InputStream input = conn.getInputStream();
            int total = conn.getContentLength();
            int totalSize = 0;
            int percentage;
            while ((count = input.read(data)) != -1) {
                fos.write(data, 0, count);
                totalSize += count;
                // Multiplying as long keeps large byte counts from overflowing int; an unknown
                // length (getContentLength gives -1) keeps the value at 0, and for example 4096 of
                // 10000 bytes gives 40.
                percentage = total > 0 ? (int) (totalSize * 100L / total) : 0;
                if (owner.items != null) {
                    for (DownloadListener cameraDownloadListener : listeners()) {
                        cameraDownloadListener.onProgress(type, itemId, percentage);
                    }
                }
                // Stops once the declared length has been fully read, even if the stream has not
                // yet signalled its end.
                if (percentage > 99) {
                    break;
                }
            }
            UserFontDatabase.databaseName().updatePdfDownloading(
                    UserSession.getInstance().getUserId(), type,
                    itemId, 0);
            if (filePath != null && filePath.length() > 0) {
                File f = new File(filePath);
                if (f.exists()) {
                    String downFileName = filePath
                            .replace(".tm",
                                    "");
                    File nf = new File(
                            downFileName);
                    // onComplete is sent only when the rename succeeds; a missing file or a failed
                    // rename produces no listener call at all.
                    if (f.renameTo(nf)) {
                        if (owner.items != null) {
                            for (DownloadListener cameraDownloadListener : listeners()) {
                                cameraDownloadListener.onComplete(type,
                                        itemId);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            if (owner.items != null) {
                for (DownloadListener cameraDownloadListener : listeners()) {
                    cameraDownloadListener.onFailed(type, itemId);
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Iterating a fresh copy lets a listener register or unregister itself inside a callback
     * without disturbing the loop over owner.items.
     */
    private List<DownloadListener> listeners() {
        return new ArrayList<DownloadListener>(owner.items);
    }
}
