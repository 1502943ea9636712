/*
 * Fetches the big picture for one user and one ziku id from the server and reports it through
 * CameraCallback.onBigPic. run posts the ids with app version, device and OS tags, a millisecond
 * timestamp and a token derived from that timestamp, then turns the reply into one of three
 * outcomes. A failed connection or null result gives (false, null), an empty or unparsable body
 * gives (true, null), and a body Gson maps to BigPicItem gives (true, item). The callback fires on
 * whichever thread runs the task, so a UI callback must switch threads itself.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.BigPicItem;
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

class BigPicFetchTask implements Runnable {
    final CameraCallback callback;
    final String userId;
    final String zikuId;
    final PicCacheManager logic;

    BigPicFetchTask(PicCacheManager logic, 
	            String userId, String zikuId, CameraCallback callback) {
        this.logic = logic;
        this.userId = userId;
        this.zikuId = zikuId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("ziku_id", zikuId));
        params.add(new BasicNameValuePair("clientSW", UiUtil
                .getAppVersion(MainApplication.getInstance())));
        // 机器类型
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        // 系统版本
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // One clock read supplies both the t field and the token input, so the token always
        // matches the timestamp sent alongside it.
        String t = System.currentTimeMillis() + "";
        // token
        String token = PasswordEncoder.encode(zikuId+PasswordEncoder.encode(t+DeviceInfo.getOsVersionTag())+userId);

        // Token formula for this endpoint: encode(zikuId + encode(t + OS tag) + userId); with
        // zikuId "7" and userId "42" the outer input is "7" + encode(t + tag) + "42".
        params.add(new BasicNameValuePair("t", t + ""));
        params.add(new BasicNameValuePair("token", token));

        String CAMERA_JSON_URL = "http://api.example/mobile.php?c=Handziku&a=g_getbigpic";
        HttpRequestResult response = HttpClient2.getInstance().post(
                CAMERA_JSON_URL, params,true);
        // There is no try block in this method, so an exception while building params or posting
        // leaves run and no callback is made.
        if (response != null && response.isConnectionOk()) {
            Logger.logInfo("",
                    "getBigPic responseCode:" + response.responseCode);
            if (TextUtils.isEmpty(response.result)) {
                Logger.logInfo("",
                        "getBigPic response:空");
                // Callback
                if (callback != null) {
                    callback.onBigPic(true, null);
                }
            } else {
                Logger.logInfo("",
                        "getBigPic response:" + response.result);
                // Callback
                if (callback != null) {
                    // A Gson failure is only printed and leaves re null, so a malformed body is
                    // reported exactly like an empty one, as success with a null item.
                    BigPicItem re = null;
                    try {
                        Gson g = new Gson();
                        re = g.fromJson(response.result,
                        		BigPicItem.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (re != null) {
                        callback.onBigPic(true, re);
                    } else {
                        callback.onBigPic(true, null);
                    }
                }
            }
        } else {
            // Callback
            if (callback != null) {
                callback.onBigPic(false, null);
            }
        }
    }
}
