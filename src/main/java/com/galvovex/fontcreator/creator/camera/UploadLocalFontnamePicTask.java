/*
 * Posts a ziku id and a user id to the server as plain form fields, with no file attached, and
 * reports an UploadCameraLocalFontnamePicInfo through CameraCallback.onLocalFontnamePicUploaded.
 * run sends the ids, client and device tags, a millisecond timestamp and a token with HttpClient2.
 * A failed connection, a null result or any exception gives (false, null); an empty or unparsable
 * body gives (true, null); a parsed body gives (true, info). The callback is invoked on the thread
 * running the task.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.UploadCameraLocalFontnamePicInfo;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UploadLocalFontnamePicTask implements Runnable {
    final CameraCallback callback;
    final String zikuId;
    final PicCacheManager logic;
    /**
     * userId is already a String here, so it is sent exactly as given, with no conversion.
     */
    final String userId;

    UploadLocalFontnamePicTask(PicCacheManager logic , String ziku_id, String userId, CameraCallback callback) {
        this.logic = logic;
        this.zikuId = ziku_id;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ziku_id", zikuId));
            params.add(new BasicNameValuePair("user_id", userId));
            params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
            // 机器类型
            params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
            // 系统版本
            params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
            // The single timestamp string feeds both the t field and the token, so they always
            // agree.
            String t = System.currentTimeMillis() + "";
            params.add(new BasicNameValuePair("t", t + ""));
            // Token formula: encode(t + encode(zikuId + OS tag) + userId), the same one
            // UploadZikuPicTask uses. With t "1000", zikuId "7" and userId "42", the outer input
            // is "1000" + encode("7" + tag) + "42".
            String token = PasswordEncoder.encode(t+PasswordEncoder.encode(zikuId+DeviceInfo.getOsVersionTag())+userId);
            params.add(new BasicNameValuePair("token", token));

            String CAMERA_JSON_URL = "http://api.example/mobile.php?c=Handziku&a=save_titlepic";
            HttpRequestResult response = HttpClient2.getInstance().post(
                    CAMERA_JSON_URL, params, true);
            if (response != null && response.isConnectionOk()) {
                Logger.logInfo("LogicPersonalFontCamera",
                        "uploadCameraZikuPic responseCode:"
                                + response.responseCode);
                if (TextUtils.isEmpty(response.result)) {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "uploadCameraZikuPic response:空");
                    // Callback
                    if (callback != null) {
                        callback.onLocalFontnamePicUploaded(true, null);
                    }
                } else {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "uploadCameraZikuPic response:" + response.result);
                    // Callback
                    if (callback != null) {
                        // Gson errors are printed and leave re null, so they reach the callback as
                        // (true, null) rather than as a failure.
                        UploadCameraLocalFontnamePicInfo re = null;
                        try {
                            Gson g = new Gson();
                            re = g.fromJson(response.result,
                                    UploadCameraLocalFontnamePicInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (re != null){
                            callback.onLocalFontnamePicUploaded(true, re);
                        }else{
                            callback.onLocalFontnamePicUploaded(true, null);
                        }

                    }
                }
            } else {
                // Callback
                if (callback != null) {
                    callback.onLocalFontnamePicUploaded(false, null);
                }
            }
        } catch (Exception e) {
            // Catches failures from param building, from the post or from a throwing callback; in
            // the last case onLocalFontnamePicUploaded is called again, now with false.
            e.printStackTrace();
            Logger.logError("Aliyun Upload", "Exception:" + e.getMessage());
            // Callback
            if (callback != null) {
                callback.onLocalFontnamePicUploaded(false, null);
            }
        }
    }
}
