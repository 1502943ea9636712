/*
 * Requests the names of all small pictures split from one ziku id and reports them as a
 * CameraSplittedSmallPicNamesArr through CameraCallback.onAllSmallPics. Unlike the other requests
 * in this package, the form carries only the ziku id with app version, device and OS tags: no user
 * id, timestamp or token. The whole body sits in a try block, so any exception while building or
 * posting is reported as (false, null), the same as a failed connection. An empty or unparsable
 * reply becomes (true, null).
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CameraSplittedSmallPicNamesArr;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GetAllSmallPicsTask implements Runnable {
    final String zikuId;
    final PicCacheManager logic;
    final CameraCallback callback;

    GetAllSmallPicsTask(PicCacheManager logic, String zikuId, CameraCallback callback) {
        this.logic = logic;
        this.zikuId = zikuId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The outer catch means a set callback hears about every failure, instead of the exception
        // escaping run.
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ziku_id", zikuId));
            params.add(new BasicNameValuePair("clientSW", UiUtil
                    .getAppVersion(MainApplication.getInstance())));
            // 机器类型
            params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
            // 系统版本
            params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

            String CAMERA_JSON_URL = "http://api.example/mobile.php?c=Handziku&a=g_getallpic";
            HttpRequestResult response = HttpClient2.getInstance().post(
                    CAMERA_JSON_URL, params,true);
            // A null response is handled the same way as a failed connection.
            if (response != null && response.isConnectionOk()) {
                Logger.logInfo("LogicPersonalFontCamera",
                        "getCameraFontModelBigPic responseCode:"
                                + response.responseCode);
                if (TextUtils.isEmpty(response.result)) {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "getCameraFontModelBigPic response:空");
                    // Callback
                    if (callback != null) {
                        callback.onAllSmallPics(true, null);
                    }
                } else {
                    Logger.logInfo("LogicPersonalFontCamera",
                            "getCameraFontModelBigPic response:"
                                    + response.result);
                    // Callback

                    if (callback != null) {
                        // Parsing is guarded by its own try, so malformed JSON gives (true, null)
                        // rather than reaching the outer catch and (false, null).
                        CameraSplittedSmallPicNamesArr re = null;
                        try {
                            Gson g = new Gson();
                            re = g.fromJson(response.result,
                                    CameraSplittedSmallPicNamesArr.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (re != null) {
                            callback.onAllSmallPics(true, re);
                        } else {
                            callback.onAllSmallPics(true, null);
                        }
                    }
                }
            } else {
                // Callback
                if (callback != null) {
                    callback.onAllSmallPics(false, null);
                }
            }
        } catch (Exception e) {
            // Reached for exceptions from param building, from the post or from the callback
            // itself; in the last case onAllSmallPics may be called a second time, now with false.
            e.printStackTrace();
            // Callback
            if (callback != null) {
                callback.onAllSmallPics(false, null);
            }
        }
    }
}
