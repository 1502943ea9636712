/*
 * Downloads the client package in one pass on the thread UpdateService starts for it. It reads the
 * service's apkFile and handler, so onStartCommand sets apkFile before the thread starts. It
 * streams the response body into the file, then signals the result through the handler with what 0
 * or 1. Both streams are closed in every case.
 */
package com.galvovex.fontcreator.commservice;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the package into the service's apkFile and posts what 0 to its handler on success, what 1
 * on any failure.
 */
class ApkDownloadTask implements Runnable {
    final UpdateService service;
    final String url;

    ApkDownloadTask(UpdateService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        // The body is copied in 4 KB chunks, so the whole package is never held in memory.
        byte[] buffer = new byte[4096];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            // Any status but 200 is thrown into the catch below, so the handler gets what 1.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("responseCode=" + conn.getResponseCode());
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(service.apkFile);
            int length;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            // Closed before the success message, so the file is complete when the handler acts on
            // it. Setting fos to null stops finally from closing it a second time.
            fos.close();
            fos = null;
            service.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            // Any failure counts: a bad or null url, a network error or a write error all end here
            // with what 1.
            e.printStackTrace();
            service.handler.sendEmptyMessage(1);
        } finally {
            // Close errors are only printed; they do not change the message already sent.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
