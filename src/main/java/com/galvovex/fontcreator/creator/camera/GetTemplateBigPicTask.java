/*
 * Requests the template big picture for a ziku id at the level currently set in
 * CameraTemplateFragment and reports a CommRequestResponse through
 * CameraCallback.onTemplateBigPic, echoing back the email it was given. run posts the ids, email,
 * level, client and device tags, a millisecond timestamp and a token via HttpClient2. A failed
 * connection, a null result or any exception yields (false, null, email); an empty or unparsable
 * body yields (true, null, email); a parsed body yields (true, response, email).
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GetTemplateBigPicTask implements Runnable {
    final String zikuId;
    final PicCacheManager logic;
    /**
     * email is sent as a form field, is part of the token input and is passed back unchanged in
     * every callback.
     */
    final String email;
    final CameraCallback callback;
    final int userId;

    GetTemplateBigPicTask(PicCacheManager logic, String zikuId, int userId, String email, CameraCallback callback) {
        this.logic = logic;
        this.zikuId = zikuId;
        this.userId = userId;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ziku_id", zikuId));
            params.add(new BasicNameValuePair("user_id", userId + ""));
            params.add(new BasicNameValuePair("email", email));
            // level is read from the static CameraTemplateFragment.currentType when run executes,
            // not when the task is built, so a change between queuing and running changes what is
            // requested.
            params.add(new BasicNameValuePair("level",
                    CameraTemplateFragment.currentType + ""));
            params.add(new BasicNameValuePair("clientSW", UiUtil
                    .getAppVersion(MainApplication.getInstance())));
            // 机器类型
            params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
            // 系统版本
            params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
            String t = System.currentTimeMillis() + "";
            params.add(new BasicNameValuePair("t", t + ""));
            // Token formula: encode(userId + encode(t + zikuId) + email). For userId 42, t "1000"
            // and zikuId "7", the inner input is "10007" and the outer input begins with "42".
            String token = PasswordEncoder.encode(userId+PasswordEncoder.encode(t+zikuId)+email);
            params.add(new BasicNameValuePair("token", token));

            String CAMERA_JSON_URL = "http://api.example/mobile.php?c=Handziku&a=g_gettemplate";
            HttpRequestResult response = HttpClient2.getInstance().post(
                    CAMERA_JSON_URL, params,true);
            if (response != null && response.isConnectionOk()) {
                Logger.logInfo("LogicPersonalFontCamera",
                        "getCameraFontModelBigPic responseCode:"
                                + response.responseCode);
                if (TextUtils.isEmpty(response.result)) {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "getCameraFontModelBigPic response:空");
                    // Callback
                    if (callback != null) {
                        callback.onTemplateBigPic(true, null, email);
                    }
                } else {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "getCameraFontModelBigPic response:"
                                    + response.result);
                    // Callback

                    if (callback != null) {
                        // Malformed JSON is caught here and reported as success with a null
                        // response, never as a connection failure.
                        CommRequestResponse re = null;
                        try {
                            Gson g = new Gson();
                            re = g.fromJson(response.result,
                                    CommRequestResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (re != null) {
                            callback.onTemplateBigPic(true, re, email);
                        } else {
                            callback.onTemplateBigPic(true, null, email);
                        }
                    }
                }
            } else {
                // Callback
                if (callback != null) {
                    callback.onTemplateBigPic(false, null, email);
                }
            }
        } catch (Exception e) {
            // A throw from inside the callback also lands here, so onTemplateBigPic is then called
            // a second time with false.
            e.printStackTrace();
            // Callback
            if (callback != null) {
                callback.onTemplateBigPic(false, null, email);
            }
        }
    }
}
