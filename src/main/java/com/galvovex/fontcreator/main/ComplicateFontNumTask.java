/*
 * Fetches the count of a user's fonts from the server on a worker thread and reports it through
 * MainResultCallback.onFontNumLoaded. MainLogic.getComplicateFontNum queues this task. run makes a
 * blocking POST that carries only user_id, with the controller and action in the query string,
 * then parses the body with Gson into FontNum. The callback fires on the pool thread, so receivers
 * must switch to the UI thread themselves.
 */
package com.galvovex.fontcreator.main;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FontNum;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ComplicateFontNumTask implements Runnable {
    final MainLogic owner;
    final int userId;
    final MainResultCallback callback;

    ComplicateFontNumTask(MainLogic owner, int userId, MainResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> incomePostParams = new ArrayList<NameValuePair>();
        incomePostParams.add(new BasicNameValuePair("user_id", userId + ""));

        final HttpRequestResult hrr = HttpClient2.getInstance().request(
                "http://api.fontapp.example/mobile.php?c=Handziku&a=g_getttfcount",
                incomePostParams, true);
        // The success flag passed to the callback means only that the connection worked. An empty
        // body, or a body Gson cannot parse, still reports true with a null FontNum; only a null
        // result or a failed connection reports false.
        if (hrr != null && hrr.isConnectionOk()) {
            Logger.logInfo(MainLogic.TAG, "getComplicateFontNum responseCode:"
                    + hrr.responseCode);
            if (TextUtils.isEmpty(hrr.result)) {
                Logger.logInfo(MainLogic.TAG, "getComplicateFontNum response:空");
                if (callback != null) {
                    callback.onFontNumLoaded(true, null);
                }
            } else {
                Logger.logInfo(MainLogic.TAG, "getComplicateFontNum response:"
                        + hrr.result);
                if (callback != null) {
                    if (hrr.result != null) {
                        Gson gson = new Gson();
                        FontNum ys = null;
                        try {
                            // A malformed body throws here. The exception is printed and ys stays
                            // null, so the callback below still runs with (true, null).
                            ys = gson.fromJson(hrr.result, FontNum.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFontNumLoaded(true, ys);
                    } else {
                        callback.onFontNumLoaded(true, null);
                    }
                }
            }

        } else {
            Logger.logInfo(MainLogic.TAG, "getComplicateFontNum  connection failed");
            if (callback != null) {
                callback.onFontNumLoaded(false, null);
            }
        }
    }
}
