/*
 * Asks the server to create a new font from a name, user id and style id, and reports the parsed
 * CreatePersonalFontRequestResponse through CameraCallback.onFontCreated. run builds a form with
 * the request fields, client and device tags, a millisecond timestamp and a token, and posts it
 * with HttpClient2. The reply then maps to one call: a failed connection or null result gives
 * (false, null), an empty or unparsable body gives (true, null), and a parsed body gives (true,
 * response). The callback runs on the task's own thread.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CreateCameraFontTask implements Runnable {
    final CameraCallback callback;
    final PicCacheManager logic;
    /**
     * userId is an int here and is turned into its decimal text with + "", so 42 is sent as "42".
     */
    final int userId;
    final String styleId;
    final String zikuName;

    CreateCameraFontTask(PicCacheManager logic, String zikuName, int userId, String styleId, CameraCallback callback) {
        this.logic = logic;
        this.zikuName = zikuName;
        this.userId = userId;
        this.styleId = styleId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ziku_name", zikuName));
        params.add(new BasicNameValuePair("user_id", userId + ""));
        params.add(new BasicNameValuePair("styleid", styleId));
        params.add(new BasicNameValuePair("clientSW", UiUtil
                .getAppVersion(MainApplication.getInstance())));
        // 机器类型
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        // 系统版本
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // The same timestamp string feeds the t field and the token, keeping the two consistent.
        String t = System.currentTimeMillis() + "";
        // token
        String token = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + PasswordEncoder.encode(userId+t) + styleId);

        // Token formula: encode(OS tag + encode(userId + t) + styleId). With userId 42 and t
        // "1000" the inner input is "421000", because int plus String concatenates rather than
        // adds.
        params.add(new BasicNameValuePair("t", t + ""));
        params.add(new BasicNameValuePair("token", token));

        String CREATE_JSON_URL = "http://api.example/mobile.php?c=Handziku&a=s_addfont";
        HttpRequestResult response = HttpClient2.getInstance().post(
                CREATE_JSON_URL, params,true);
        // Exceptions from building or posting the request are not caught in this method, so they
        // leave run without any callback.
        if (response != null && response.isConnectionOk()) {
            Logger.logInfo("LogicPersonalFontCamera",
                    "createCameraFont responseCode:" + response.responseCode);
            if (TextUtils.isEmpty(response.result)) {
                Logger.logInfo("LogicPersonalFontCamera",
                        "createCameraFont response:空");
                // Callback
                if (callback != null) {
                    callback.onFontCreated(true, null);
                }
            } else {
                Logger.logInfo("LogicPersonalFontCamera",
                        "createCameraFont response:" + response.result);
                // Callback
                if (callback != null) {
                    // A Gson failure is printed and leaves re null, so a malformed body reaches
                    // the callback the same way as an empty one.
                    CreatePersonalFontRequestResponse re = null;
                    try {
                        Gson g = new Gson();
                        re = g.fromJson(response.result,
                                CreatePersonalFontRequestResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (re != null) {
                        callback.onFontCreated(true, re);
                    } else {
                        callback.onFontCreated(true, null);
                    }
                }
            }
        } else {
            Logger.logInfo("LogicPersonalFontCamera",
                    "createCameraFont  connection failed");
            // Callback
            if (callback != null) {
                callback.onFontCreated(false, null);
            }
        }
    }
}
