/*
 * Fetches an archive over HTTP and streams it straight through a ZipInputStream into files in one
 * directory, without saving the archive itself. Exactly one callback method is called per run.
 */
package com.galvovex.fontcreator.creator.camera.dialog;

import com.galvovex.fontcreator.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip archive and unpacks its files into a directory, on the calling thread.
 */
public class FontDownloader {

    private static final String TAG = "FontDownloader";

    /**
     * Told how an archive went: onFiles with the unpacked files when there were some; otherwise
     * onComplete, with false when the download or unpacking failed and true when the archive
     * held no file.
     */
    public interface DownloadCallback {
        void onComplete(boolean success);

        void onFiles(File[] files);
    }

    public static void downloadAndUnzip(String url, String dir, DownloadCallback callback) {
        HttpURLConnection conn = null;
        List<File> files = new ArrayList<File>();
        try {
            File target = new File(dir);
            if (!target.exists()) {
                target.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            // An error status ends the run with onComplete(false).
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ZipInputStream zip = new ZipInputStream(conn.getInputStream());
            ZipEntry entry;
            byte[] buf = new byte[8192];
            // Directory entries are skipped; the files inside them still arrive as entries of
            // their own.
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Entries are flattened into dir by their file name.
                String name = new File(entry.getName()).getName();
                // Two entries with the same file name land on one file, and the later entry
                // overwrites the earlier one.
                File out = new File(target, name);
                OutputStream os = new FileOutputStream(out);
                int n;
                // zip.read returns -1 at the end of the current entry, not the end of the archive,
                // so each entry gets its own file.
                while ((n = zip.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
                os.close();
                files.add(out);
            }
            zip.close();
        } catch (IOException e) {
            Logger.logError(TAG, url + " failed: " + e);
            // Files written before the failure stay in dir but are not reported.
            callback.onComplete(false);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Logger.logInfo(TAG, url + " -> " + files.size() + " files");
        // An archive with only directories, or with no entries at all, still counts as success.
        if (files.isEmpty()) {
            callback.onComplete(true);
        } else {
            // Files are listed in archive order.
            callback.onFiles(files.toArray(new File[files.size()]));
        }
    }
}
