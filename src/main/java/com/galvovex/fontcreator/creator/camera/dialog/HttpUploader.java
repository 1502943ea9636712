/*
 * Builds a multipart/form-data body by hand on a streaming HttpURLConnection: one text part per
 * map entry, then the file part, then the closing boundary. The body must be fully written and
 * closed before the response code is asked for.
 */
package com.galvovex.fontcreator.creator.camera.dialog;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.HttpClient2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a form with one file as multipart/form-data. Blocks the calling thread; returns the body
 * and the HTTP status, or null when no answer was had.
 */
public class HttpUploader {

    private static final String TAG = "HttpUploader";
    /**
     * A fixed delimiter; each part begins with two hyphens and this value on a line of its own.
     */
    private static final String BOUNDARY = "----FontCreatorFormBoundary7MA4YWxk";

    public HttpRequestResult upload(String url, Map<String, String> params, String fileField, String filePath) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field rather than skipped.
                    out.write(("--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
                }
            }
            File file = new File(filePath);
            // Only the file's base name goes into filename, and the part is sent as octet-stream
            // whatever the file's type.
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The leading CRLF ends the file's content, and the trailing two hyphens mark the last
            // boundary.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            HttpRequestResult result = new HttpRequestResult();
            result.responseCode = conn.getResponseCode();
            // For error codes the body comes from getErrorStream, which may be null, so an error
            // with no body gives an empty result.
            InputStream body = result.responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            result.result = body == null ? "" : HttpClient2.read(body);
            Logger.logInfo(TAG, url + " -> " + result.responseCode);
            return result;
        } catch (IOException e) {
            Logger.logError(TAG, url + " failed: " + e);
            // Connection or file errors, including a missing file, give null instead of a result.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
