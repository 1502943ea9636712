/*
 * Runs on the shared thread pool. It posts the app version, the build info and the OS version tag
 * to the version endpoint, parses the JSON reply with Gson into a CheckUpdateResponse, and hands
 * the outcome to the callback on this same pool thread. The callback is responsible for moving to
 * the UI thread.
 */
package com.galvovex.fontcreator.settings;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CheckUpdateResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server whether a newer client exists. No response gives (false, null); an empty or
 * unreadable body gives (true, null).
 */
class CheckUpdateTask implements Runnable {
    final SettingsManager owner;
    final UpdateCallback callback;

    CheckUpdateTask(SettingsManager owner, UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Sent as form pairs: clientSW is the app version, ptype the build info, sys the OS
        // version tag.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        HttpRequestResult hrr = HttpClient2.getInstance().request(
                "http://api.fontapp.example/mobile.php?c=Handziku&a=g_version", params, true);
        // A null result or a failed connection takes the else branch and reports (false, null).
        if (hrr != null && hrr.isConnectionOk()) {
            Logger.logInfo(SettingsManager.TAG, "checkUpdate responseCode:" + hrr.responseCode);
            CheckUpdateResponse response = null;
            // An empty body skips parsing and leaves response null, but it still counts as a
            // successful check.
            if (!TextUtils.isEmpty(hrr.result)) {
                Logger.logInfo(SettingsManager.TAG, "checkUpdate response:" + hrr.result);
                try {
                    // A body that isn't valid JSON for CheckUpdateResponse throws. The exception
                    // is caught and response stays null.
                    response = new Gson().fromJson(hrr.result, CheckUpdateResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null callback is allowed; the check then runs only for its log lines.
            if (callback != null) {
                callback.onCheckUpdateResult(true, response);
            }
        } else {
            Logger.logInfo(SettingsManager.TAG, "checkUpdate  connection failed");
            if (callback != null) {
                callback.onCheckUpdateResult(false, null);
            }
        }
    }
}
