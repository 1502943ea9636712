/*
 * Background request that posts a user, a font and an e-mail address with device fields to the
 * server, then passes the outcome to the callback's onCommResult with that address echoed back. A
 * timestamp and signature token go with the fields, and a JSON body is parsed into a common
 * response when present. The first callback argument only says whether the connection succeeded.
 * The response is null for an empty or unparsable body.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SendModelTask implements Runnable {
    final PicCacheManager logic;
    final String userId;
    final String zikuId;
    final String email;
    final CameraCallback callback;

    SendModelTask(PicCacheManager logic, String userId, String zikuId, String email, CameraCallback callback) {
        this.logic = logic;
        this.userId = userId;
        this.zikuId = zikuId;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = new ArrayList();
        list.add(new BasicNameValuePair("user_id", this.userId));
        list.add(new BasicNameValuePair("ziku_id", this.zikuId));
        list.add(new BasicNameValuePair("email", this.email));
        list.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        list.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        list.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // Uses System.currentTimeMillis directly, unlike the time utility in the upload-info task.
        // The same value goes into t and into the token.
        String t = "" + System.currentTimeMillis();
        list.add(new BasicNameValuePair("t", "" + t));
        // Request signature built from the user, the timestamp, the font and the e-mail
        list.add(new BasicNameValuePair("token", PasswordEncoder.encode(this.userId + PasswordEncoder.encode(t + this.zikuId) + this.email)));
        HttpRequestResult result = HttpClient2.getInstance().post("http://server.example/mobile.php?c=Handziku&a=s_gettitle", list, true);
        // A connection failure reports false and a null response, still passing the e-mail.
        if (result == null || !result.isConnectionOk()) {
            if (this.callback != null) {
                this.callback.onCommResult(false, null, this.email);
            }
        } else {
            Logger.logInfo("", "getSendModel responseCode:" + result.responseCode);
            // An empty body counts as success with a null response.
            if (TextUtils.isEmpty(result.result)) {
                Logger.logInfo("", "getSendModel response:空");
                if (this.callback != null) {
                    this.callback.onCommResult(true, null, this.email);
                }
            } else {
                Logger.logInfo("", "getSendModel response:" + result.result);
                if (this.callback != null) {
                    CommRequestResponse responseInfo = null;
                    try {
                        responseInfo = new Gson().fromJson(result.result, CommRequestResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (responseInfo != null) {
                        this.callback.onCommResult(true, responseInfo, this.email);
                    } else {
                        this.callback.onCommResult(true, null, this.email);
                    }
                }
            }
        }
    }
}
