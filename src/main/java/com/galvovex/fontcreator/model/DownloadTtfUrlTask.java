/*
 * Asks the server for a downloadable TTF link for one font library id and level on a worker
 * thread, and passes the parsed DownloadTTFUrl to a FontShareHelper.DownloadUrlCallback;
 * FontShareHelper.fetchTtfUrl is what queues it. Unlike the PDF request, it sends no user id, only
 * the level, id, app version and device details. The first callback argument is true whenever the
 * connection succeeded, so callers must test the payload for null to tell an empty or unparseable
 * reply from a usable one.
 */
package com.galvovex.fontcreator.model;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.DownloadTTFUrl;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DownloadTtfUrlTask implements Runnable {
    final int level;

    final String zikuId;

    final FontShareHelper.DownloadUrlCallback callback;
    final FontShareHelper owner;

    DownloadTtfUrlTask(FontShareHelper fontShareHelper, int i, String str, FontShareHelper.DownloadUrlCallback downloadUrlCallback) {
        owner = fontShareHelper;
        level = i;
        zikuId = str;
        callback = downloadUrlCallback;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("level", level + ""));
        // A null id is still sent, as the text "null", because of string concatenation.
        postData.add(new BasicNameValuePair("ziku_id", zikuId + ""));
        postData.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        postData.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        postData.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        HttpRequestResult result = HttpClient2.getInstance()
                .post("http://api.fontservice.example/mobile.php?c=Handziku&a=g_getttfurl",
                        postData, true);
        // Connection failure, or no result object at all, yields onResult(false, null); every
        // other outcome yields true.
        if (result != null && result.isConnectionOk()) {
            Logger.logInfo("", "getCameraTTFUrl responseCode:" + result.responseCode);
            if (TextUtils.isEmpty(result.result)) {
                Logger.logInfo("", "getCameraTTFUrl response:空");
                if (callback != null) {
                    callback.onResult(true, null);
                }
            } else {
                Logger.logInfo("", "getCameraTTFUrl response:" + result.result);
                // With no callback the body is logged but never parsed.
                if (callback != null) {
                    DownloadTTFUrl downloadTTFUrl = null;
                    // Gson errors are printed and swallowed, leaving the value null so the call
                    // still ends in onResult(true, null).
                    try {
                        downloadTTFUrl = new Gson().fromJson(result.result,
                                DownloadTTFUrl.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (downloadTTFUrl != null) {
                        callback.onResult(true, downloadTTFUrl);
                    } else {
                        callback.onResult(true, null);
                    }
                }
            }
        } else {
            Logger.logInfo("", "getCameraTTFUrl  connection failed");
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }
}
