/*
 * Sends a user's ziku id and posArray, along with titleContent, to the server and reports the
 * returned FontCameraGetFontNamePics through CameraCallback.onFontNamePics, tagged with the
 * caller's requestId. run fills a string map with the ids, device and OS tags, a millisecond
 * timestamp and a token. It then hands the map to HttpUploader.upload, with titleContent under the
 * field name titlecontent. A failed connection, a null result or any exception gives (false, null,
 * requestId); an empty or unparsable body gives (true, null, requestId); a parsed body gives
 * (true, response, requestId).
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.FontCameraGetFontNamePics;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.creator.camera.dialog.HttpUploader;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class GetFontNamePicsTask implements Runnable {
    /**
     * requestId is never sent to the server; it is only echoed back in every callback, so the
     * caller can tell which request a reply belongs to.
     */
    final long requestId;
    final String titleContent;
    final PicCacheManager logic;
    final int userId;
    final CameraCallback callback;
    final String zikuId;
    final String posArray;

    GetFontNamePicsTask(PicCacheManager logic,
                        int userId,
                        String posArray,
                        String zikuId,
                        String titleContent,
                        CameraCallback callback, long requestId) {
        this.logic = logic;
        this.userId = userId;
        this.posArray = posArray;
        this.zikuId = zikuId;
        this.titleContent = titleContent;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            // A HashMap keeps no order, so the fields reach HttpUploader in an unspecified order.
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId + "");
            // posArray + "" and zikuId + "" turn a null value into the text "null" rather than
            // failing.
            params.put("posarray", posArray + "");
            params.put("ziku_id", zikuId + "");
            Logger.logError("", "user_id=" + userId);
            Logger.logError("", "posarray=" + posArray);
            Logger.logError("", "ziku_id=" + zikuId);

            params.put("clientSW",
                    UiUtil.getAppVersion(MainApplication.getInstance()));
            // ptype here comes from DeviceInfo.getDeviceName, while the HttpClient2 tasks in this
            // package use getBuildInfo.
            params.put("ptype", DeviceInfo.getDeviceName());
            params.put("sys", DeviceInfo.getOsVersionTag());
            String t = System.currentTimeMillis() + "";
            params.put("t", t + "");
            // Token formula: encode(OS tag + encode(userId + t) + zikuId). With userId 42 and t
            // "1000" the inner input is "421000".
            String token = PasswordEncoder.encode(DeviceInfo.getOsVersionTag()+(PasswordEncoder.encode(userId+t))+zikuId);
            params.put("token", token);

            HttpUploader t2 = new HttpUploader();
            String FONT_PIC_URL = "http://api.example/mobile.php?c=Handziku&a=s_uptitle";
            HttpRequestResult response = t2.upload(FONT_PIC_URL,
                    params, "titlecontent", titleContent);
            if (response != null && response.isConnectionOk()) {
                Logger.logInfo("LogicPersonalFontCamera",
                        "getCameraFontNamePics responseCode:" + response.responseCode);
                if (TextUtils.isEmpty(response.result)) {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "getCameraFontNamePics response:空");
                    // Callback
                    if (callback != null) {
                        callback.onFontNamePics(true, null, requestId);
                    }
                } else {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "getCameraFontNamePics response:" + response.result);
                    // Callback
                    if (callback != null) {
                        // The nested try keeps a JSON error away from the outer catch, so it
                        // yields (true, null, requestId) instead of false.
                        FontCameraGetFontNamePics re = null;
                        try {
                            re = new Gson().fromJson(response.result, FontCameraGetFontNamePics.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (re != null) {
                            callback.onFontNamePics(true, re, requestId);
                        } else {
                            callback.onFontNamePics(true, null, requestId);
                        }
                    }
                }
            } else {
                // Callback
                if (callback != null) {
                    callback.onFontNamePics(false, null, requestId);
                }
            }
        } catch (Exception e) {
            // If a callback call itself throws, this catch calls onFontNamePics again, now with
            // false and the same requestId.
            e.printStackTrace();
            // Callback
            if (callback != null) {
                callback.onFontNamePics(false, null, requestId);
            }
        }
    }
}
