/*
 * Requests the share link for a client id and level with a JSON POST over HttpURLConnection, then
 * parses the reply as SharedUrlBean. Every I/O failure is swallowed and leaves the result empty,
 * which is reported as success false. A body that Gson cannot parse is reported as success true
 * with a null bean.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.SharedUrlBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class ShareUrlTask implements Runnable {
    final FontManager service;
    final int clientId;
    final String level;
    final ResultCallback callback;
    ShareUrlTask(FontManager service, int clientId, String level, ResultCallback callback) {
        this.service = service;
        this.clientId = clientId;
        this.level = level;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The body is built by string concatenation. For example, clientId 7 and level "2" give
        // {'clientId':7,'level':'2'}.
        String value = "{'clientId':" + clientId + ",'level':'" + level + "'}";

        String strApiResult = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://open.fontsite.example/misc/web/sdk/getShareUrlByClientId");
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);

            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Chunked streaming with a chunk length of 5 sends the body without a Content-Length
            // header, in small pieces.
            conn.setChunkedStreamingMode(5);
            // Only the connect timeout is set here; reading the reply uses the connection's
            // default.
            conn.setConnectTimeout(6000);
            conn.connect();
            // try-with-resources closes the writer, and so the request body, before the response
            // is requested, so the server has the full body.
            try (PrintWriter printWriter = new PrintWriter(conn.getOutputStream())) {
                printWriter.print(value);
                printWriter.flush();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String strLine = "";
                strApiResult = "";
                // readLine drops line breaks, so a multi-line reply is joined into one string,
                // which is fine for JSON.
                while ((strLine = reader.readLine()) != null) {
                    strApiResult += strLine;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // disconnect runs on both the success path and the failure path, releasing the
            // connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // callback is used without a null check here, so callers must always pass one.
        if (strApiResult.length() > 0) {
            try {
                SharedUrlBean bean = new Gson().fromJson(strApiResult, SharedUrlBean.class);
                callback.onShareUrlResult(true, bean);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onShareUrlResult(true, null);
            }
        } else {
            callback.onShareUrlResult(false, null);
        }
    }

}
