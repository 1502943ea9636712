/*
 * Uploads picPath for a user's ziku id with HttpUploader and reports the parsed
 * UploadCameraZikuPic through CameraCallback.onZikuPicUploaded. run builds a string map of ids,
 * client and device tags, a millisecond timestamp and a token, then sends picPath under the field
 * name piccontent. A failed connection, a null result or any exception gives (false, null), and an
 * empty body gives (true, null). Otherwise the callback gets (true, re), where re is null if Gson
 * could not parse the body.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.UploadCameraZikuPic;
import com.galvovex.fontcreator.creator.camera.dialog.HttpUploader;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

class UploadZikuPicTask implements Runnable {
    final String zikuId;
    final PicCacheManager logic;
    final int userId;
    final CameraCallback callback;
    final String picPath;

    UploadZikuPicTask(PicCacheManager logic, int userId, String ziku_id, String picPath, CameraCallback callback) {
        this.logic = logic;
        this.userId = userId;
        this.zikuId = ziku_id;
        this.picPath = picPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A HashMap, so field order is unspecified; ids become text with + "", which makes a
            // null zikuId the text "null".
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId + "");
            params.put("ziku_id", zikuId + "");
            params.put("clientSW", UiUtil.getAppVersion(MainApplication.getInstance()));
            // 机器类型
            params.put("ptype", DeviceInfo.getDeviceName());
            // 系统版本
            params.put("sys", DeviceInfo.getOsVersionTag());
            // ptype comes from getDeviceName here, and one clock read supplies both the t field
            // and the token input.
            String t = System.currentTimeMillis() + "";
            params.put("t", t + "");
            // Same formula as UploadLocalFontnamePicTask: encode(t + encode(zikuId + OS tag) +
            // userId), where the int userId 42 is appended as "42".
            String token = PasswordEncoder.encode(t+PasswordEncoder.encode(zikuId+DeviceInfo.getOsVersionTag())+userId);
            params.put("token", token);

            HttpUploader t2 = new HttpUploader();
            String CAMERA_JSON_URL = "http://api.example/mobile.php?c=Handziku&a=s_savetitlepic";
            HttpRequestResult response = t2.upload(CAMERA_JSON_URL,
                    params, "piccontent", picPath);
            if (response != null && response.isConnectionOk()) {
                Logger.logInfo("LogicPersonalFontCamera",
                        "uploadCameraZikuPic responseCode:"
                                + response.responseCode);
                if (TextUtils.isEmpty(response.result)) {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "uploadCameraZikuPic response:空");
                    // Callback
                    if (callback != null) {
                        callback.onZikuPicUploaded(true, null);
                    }
                } else {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "uploadCameraZikuPic response:" + response.result);
                    // Callback
                    if (callback != null) {
                        UploadCameraZikuPic re = null;
                        try {
                            Gson g = new Gson();
                            re = g.fromJson(response.result,
                                    UploadCameraZikuPic.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // re is passed straight through, so a parse failure gives (true, null),
                        // the same as an empty body.
                        callback.onZikuPicUploaded(true, re);
                    }
                }
            } else {
                // Callback
                if (callback != null) {
                    callback.onZikuPicUploaded(false, null);
                }
            }
        } catch (Exception e) {
            // A throw inside the callback also ends up here, so onZikuPicUploaded can be called a
            // second time, now with false.
            e.printStackTrace();
            // Callback
            if (callback != null) {
                callback.onZikuPicUploaded(false, null);
            }
        }
    }
}
