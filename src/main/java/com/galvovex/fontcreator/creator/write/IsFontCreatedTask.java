/*
 * Background job that sends a font name to the server's name check and reports the parsed reply
 * through onCreatedFontInfo. It passes isUserInitiative unchanged as the callback's third argument
 * and calls the callback from the thread that runs it.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreatedInfoResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class IsFontCreatedTask implements Runnable {
    final FontCreateStatusManager logic;
    final String fontName;
    final PersonalFontCreateInfoCallback callback;
    final boolean isUserInitiative;

    IsFontCreatedTask(FontCreateStatusManager logic, String fontName, PersonalFontCreateInfoCallback callback, boolean isUserInitiative) {
        this.logic = logic;
        this.fontName = fontName;
        this.callback = callback;
        this.isUserInitiative = isUserInitiative;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        // Along with the name, the request carries the app version, the build info and the OS tag,
        // all read at send time.
        params.add(new BasicNameValuePair("ziku_name", fontName));
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        HttpRequestResult result = HttpClient2.getInstance().post("https://api.fontmaker.example/mobile.php?c=Handziku&a=g_checkname", params, true);
        // Only a missing result or a failed connection reports false; every outcome further down
        // reports true.
        if (result == null || !result.isConnectionOk()) {
            if (callback != null) {
                callback.onCreatedFontInfo(false, null, isUserInitiative);
            }
        } else {
            Logger.logInfo("LogicPersonalFont", "getIsFontCreatedFromServer responseCode:" + result.responseCode);
            // An empty body counts as a successful call with no data, which is reported as true
            // with null.
            if (TextUtils.isEmpty(result.result)) {
                Logger.logInfo("LogicPersonalFont", "getIsFontCreatedFromServer response:空");
                if (callback != null) {
                    callback.onCreatedFontInfo(true, null, isUserInitiative);
                }
            } else {
                Logger.logInfo("LogicPersonalFont", "getIsFontCreatedFromServer response:" + result.result);
                // Parsing happens only when a callback is set. A Gson failure is printed and
                // reported as true with null, so receivers must check the result object and not
                // just the flag.
                if (callback != null) {
                    PersonalFontCreatedInfoResult fontCreatedInfo = null;
                    try {
                        fontCreatedInfo = new Gson().fromJson(result.result, PersonalFontCreatedInfoResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fontCreatedInfo != null) {
                        callback.onCreatedFontInfo(true, fontCreatedInfo, isUserInitiative);
                    } else {
                        callback.onCreatedFontInfo(true, null, isUserInitiative);
                    }
                }
            }
        }
    }
}
