/*
 * Sends form-encoded requests over HttpURLConnection. post and request both funnel into send,
 * which encodes the parameters and builds the URL or the body. send then reads the status and the
 * body into an HttpRequestResult and always disconnects. Any IOException, from connecting through
 * reading, is logged and turned into null. HTTP error statuses still come back as a result that
 * carries the error body.
 */
package com.galvovex.fontcreator.util;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Form requests to the app's server. Both calls block the calling thread and return the body and
 * the HTTP status, or null when no answer was had.
 */
public class HttpClient2 {

    private static final String TAG = "HttpClient2";

    private static HttpClient2 instance;

    private HttpClient2() {
    }

    /**
     * Made lazily on the first call, without locking.
     */
    public static HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    /**
     * POSTs params as a UTF-8 form to url.
     */
    public HttpRequestResult post(String url, List<? extends NameValuePair> params, boolean flag) {
        // Same as request with isPost true.
        return send(url, params, true);
    }

    /**
     * POSTs params as a form when isPost, else GETs url with params appended as its query.
     */
    public HttpRequestResult request(String url, List<? extends NameValuePair> params, boolean isPost) {
        return send(url, params, isPost);
    }

    private HttpRequestResult send(String url, List<? extends NameValuePair> params, boolean isPost) {
        HttpURLConnection conn = null;
        try {
            String form = encode(params);
            String target = url;
            if (!isPost && form.length() > 0) {
                target = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            // Allows 15 s to connect and 30 s per read. Going past either raises a
            // SocketTimeoutException, which the catch turns into null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (isPost) {
                byte[] body = form.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Declaring the exact length lets the connection stream the body with a
                // Content-Length header instead of buffering it. The body written must then be
                // exactly body.length bytes.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            HttpRequestResult result = new HttpRequestResult();
            result.responseCode = conn.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which can be null when the
            // response has no body. That case gives an empty result string.
            InputStream in = result.responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            result.result = in == null ? "" : read(in);
            // Logs the url as it was given, without the query added for a GET.
            Logger.logInfo(TAG, url + " -> " + result.responseCode);
            return result;
        } catch (IOException e) {
            Logger.logError(TAG, url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(List<? extends NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // Pairs are joined with '&', and each name and value is URL-encoded as UTF-8, so a
                // space becomes '+'. A null value yields "name=", and null params give an empty
                // form.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The whole body as UTF-8 text; closes the stream.
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // All bytes are gathered before decoding, so a multi-byte character split across two reads
        // is still decoded whole.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
