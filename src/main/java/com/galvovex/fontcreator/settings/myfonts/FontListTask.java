/*
 * Fetches one user's font list on the calling thread and reports it through
 * ResultCallback.onFontListResult. The flag is false only when no usable connection result came
 * back. Any server answer counts as success, and null stands for an empty or unparsable body, so
 * callers must check both the flag and the list.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FontDetailList;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FontListTask implements Runnable {
    final FontManager service;
    final int userId;
    final ResultCallback callback;
    FontListTask(FontManager service, int userId, ResultCallback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("user_id", "" + userId));
        // The request returns its result synchronously, so run blocks for the whole round trip and
        // belongs on a worker thread.
        HttpRequestResult requestResult = HttpClient2.getInstance()
                .request("http://hw.fontsite.example/mobile.php?c=Handziku&a=g_getttflist", list, true);

        // A null result and a result whose isConnectionOk is false are both treated as a
        // connection failure.
        if (requestResult != null && requestResult.isConnectionOk()) {
            Logger.logInfo(FontManager.TAG, "getFontList responseCode:" + requestResult.responseCode);

            // TextUtils.isEmpty is true for both null and "". An empty body is still a success
            // from the server's side and is reported with a null list.
            if (TextUtils.isEmpty(requestResult.result)) {
                Logger.logInfo(FontManager.TAG, "getFontList response:空");
                // With a null callback, the request still runs and logs, but nothing is reported.
                if (callback != null) {
                    callback.onFontListResult(true, null);
                }
            } else {
                Logger.logInfo(FontManager.TAG, "getFontList response:" + requestResult.result);
                if (callback != null) {
                    if (requestResult.result != null) {
                        FontDetailList tempData = null;
                        // Gson throws on malformed JSON. Catching it turns a bad body into success
                        // with a null list instead of an uncaught exception on this thread.
                        try {
                            tempData = new Gson().fromJson(requestResult.result, FontDetailList.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tempData != null) {
                            callback.onFontListResult(true, tempData);
                        } else {
                            callback.onFontListResult(true, null);
                        }
                    } else {
                        callback.onFontListResult(true, null);
                    }
                }
            }
        } else {
            // This is the only path that reports success as false.
            Logger.logInfo(FontManager.TAG, "getFontList  connection failed");
            if (callback != null) {
                callback.onFontListResult(false, null);
            }
        }
    }
}
