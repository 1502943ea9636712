/*
 * Fetches the server's PDF link data for one font library id and level, and reports it through a
 * PdfShareManager.PdfUrlCallback. run builds form fields from the level and id plus the user id,
 * app version and device details, then posts them. A non-empty reply body is parsed with Gson into
 * CameraPdfUrl. The callback's boolean means only that the connection succeeded, and a null
 * payload covers both an empty body and one Gson could not parse. The callback runs on whatever
 * thread executes run, and it may be null.
 */
package com.galvovex.fontcreator.model;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class CameraPdfUrlTask implements Runnable {

    final int level;

    final String zikuId;

    final PdfShareManager.PdfUrlCallback callback;
    final PdfShareManager owner;

    CameraPdfUrlTask(PdfShareManager pdfShareManager, int i, String str, PdfShareManager.PdfUrlCallback pdfUrlCallback) {
        owner = pdfShareManager;
        level = i;
        zikuId = str;
        callback = pdfUrlCallback;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("level", level + ""));
        // String concatenation turns a null id into the literal text "null", so the field is
        // always sent.
        postData.add(new BasicNameValuePair("ziku_id", zikuId + ""));
        postData.add(new BasicNameValuePair("user_id", UserSession.getInstance().getUserId() + ""));
        postData.add(new BasicNameValuePair(
                "clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        postData.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        postData.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        HttpRequestResult result = HttpClient2.getInstance()
                .post("http://api.fontservice.example/mobile.php?c=Handziku&a=g_getpdfurl",
                        postData, true);
        // A null result or a failed connection is the only path that reports false to the
        // callback.
        if (result != null && result.isConnectionOk()) {
            Logger.logInfo("", "getCameraPdfUrl responseCode:" + result.responseCode);
            if (TextUtils.isEmpty(result.result)) {
                Logger.logInfo("", "getCameraPdfUrl response:空");
                if (callback != null) {
                    callback.onResult(true, null);
                }
            } else {
                Logger.logInfo("", "getCameraPdfUrl response:" + result.result);
                if (callback != null) {
                    CameraPdfUrl cameraPdfUrl = null;
                    // Parse errors are printed and leave the value null, so malformed JSON is
                    // reported as a successful call with no data rather than thrown.
                    try {
                        cameraPdfUrl = new Gson().fromJson(result.result,
                                CameraPdfUrl.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cameraPdfUrl != null) {
                        callback.onResult(true, cameraPdfUrl);
                    } else {
                        callback.onResult(true, null);
                    }
                }
            }
        } else {
            Logger.logInfo("", "getCameraPdfUrl  connection failed");
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    }
}
