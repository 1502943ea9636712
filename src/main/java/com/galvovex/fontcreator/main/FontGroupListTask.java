/*
 * Downloads the font-library category groups on a worker thread and passes them to
 * onFontGroupLoaded. Unlike the count and delete requests, controller c and action a travel as
 * POST fields to the bare endpoint, alongside the app version, build info and OS tag. No user id
 * or token is sent. The body is parsed with Gson into FontGrops.
 */
package com.galvovex.fontcreator.main;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.FontGrops;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FontGroupListTask implements Runnable {
    final MainLogic owner;
    final MainResultCallback callback;

    FontGroupListTask(MainLogic owner, MainResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> incomePostParams = new ArrayList<NameValuePair>();
        incomePostParams.add(new BasicNameValuePair("c", "Handziku"));
        incomePostParams.add(new BasicNameValuePair("a", "g_style_sub"));

        incomePostParams.add(new BasicNameValuePair("clientSW", UiUtil
                .getAppVersion(MainApplication.getInstance())));
        incomePostParams.add(new BasicNameValuePair("ptype", DeviceInfo
                .getBuildInfo()));
        incomePostParams.add(new BasicNameValuePair("sys", DeviceInfo
                .getOsVersionTag()));

        // The third argument is false here, while the count and delete tasks pass true; its effect
        // is decided inside HttpClient2.
        final HttpRequestResult hrr = HttpClient2.getInstance().request(
                "http://api.fontapp.example/mobile.php", incomePostParams, false);
        if (hrr != null && hrr.isConnectionOk()) {
            Logger.logInfo(MainLogic.TAG, "getMainFontGroupList responseCode:"
                    + hrr.responseCode);
            // Success reflects only the connection: empty or unparseable bodies yield (true,
            // null). When the callback is FontGroupCallback, FontGroupUiUpdater then shows its
            // retry error because groups is null.
            if (TextUtils.isEmpty(hrr.result)) {
                Logger.logInfo(MainLogic.TAG, "getMainFontGroupList response:空");
                if (callback != null) {
                    callback.onFontGroupLoaded(true, null);
                }
            } else {
                Logger.logInfo(MainLogic.TAG, "getMainFontGroupList response:"
                        + hrr.result);
                if (callback != null) {
                    FontGrops groups = null;
                    try {
                        Gson gson = new Gson();
                        // Parse failures are printed and leave groups null instead of propagating
                        // out of the pool thread.
                        groups = gson.fromJson(hrr.result, FontGrops.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (groups != null) {
                        callback.onFontGroupLoaded(true, groups);
                    } else {
                        callback.onFontGroupLoaded(true, null);
                    }
                }
            }

        } else {
            Logger.logInfo(MainLogic.TAG, "getMainFontGroupList  connection failed");
            if (callback != null) {
                callback.onFontGroupLoaded(false, null);
            }
        }
    }
}
