/*
 * Background request that sends a font's separated-image info to the server and relays the outcome
 * to the callback's upload-info method. It builds form fields for the user, font, counts, image
 * content and device, adds a timestamp and signature token, posts them, then parses any JSON body.
 * The first callback argument reports only whether the connection worked. The response object is
 * null when the body is empty or unparsable, and the upload flag is always echoed back.
 */
package com.galvovex.fontcreator.creator.camera;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCameraSendAliyunUploadInfoResult;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SaveLocalSeparateTask implements Runnable {
    final PicCacheManager logic;
    final String zikuId;
    final String ttfsize;
    final String zikunum;
    final String filePath;
    final CameraCallback callback;
    /**
     * Boxed flag that run() unboxes for every callback call, so a null here would throw when the
     * callback is invoked.
     */
    final Boolean upload;

    SaveLocalSeparateTask(PicCacheManager picCacheManager, String zikuId, String ttfsize, String zikunum, String filePath, CameraCallback cameraCallback, Boolean upload) {
        this.logic = picCacheManager;
        this.zikuId = zikuId;
        this.ttfsize = ttfsize;
        this.zikunum = zikunum;
        this.filePath = filePath;
        this.callback = cameraCallback;
        this.upload = upload;
    }

    @Override
    public void run() {
        List list = new ArrayList();
        // The user id is concatenated to an empty string, so whatever getUserId returns is sent as
        // text.
        list.add(new BasicNameValuePair("user_id", "" + UserSession.getInstance().getUserId()));
        list.add(new BasicNameValuePair("ziku_id", this.zikuId));
        list.add(new BasicNameValuePair("complete_count", this.ttfsize));
        list.add(new BasicNameValuePair("ziku_num", this.zikunum));
        list.add(new BasicNameValuePair("imgcontent", this.filePath));
        list.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        list.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        list.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // One timestamp is used both for the t field and inside the token, keeping the two
        // consistent.
        String t = "" + TimeUtil.nowMillis();
        // Request signature built from the user, the timestamp and the font number
        String imei = PasswordEncoder.encode(t + DeviceInfo.getOsVersionTag());
        // The token nests encodings: first the timestamp plus OS tag, then the user id, that
        // result and zikunum. For example, t=1000 and tag X give encode(user + encode("1000X") +
        // zikunum).
        String token = PasswordEncoder.encode(UserSession.getInstance().getUserId() + imei + this.zikunum);
        list.add(new BasicNameValuePair("t", "" + t));
        list.add(new BasicNameValuePair("token", token));
        HttpRequestResult result = HttpClient2.getInstance().post("http://server.example/mobile.php?c=Handziku&a=save_localseparate", list, true);
        // A null result or failed connection reports false with no response.
        if (result == null || !result.isConnectionOk()) {
            if (this.callback != null) {
                this.callback.onAliyunUploadInfo(false, null, this.upload.booleanValue());
            }
        } else {
            Logger.logInfo("LogicPersonalFontCamera", "getEmailDownloadTTFInfoFromServer responseCode:" + result.responseCode);
            // An empty body still counts as success, with a null response.
            if (TextUtils.isEmpty(result.result)) {
                Logger.logInfo("LogicPersonalFontCamera", "getEmailDownloadTTFInfoFromServer response:空");
                if (this.callback != null) {
                    this.callback.onAliyunUploadInfo(true, null, this.upload.booleanValue());
                }
            } else {
                Logger.logInfo("LogicPersonalFontCamera", "getEmailDownloadTTFInfoFromServer response:" + result.result);
                if (this.callback != null) {
                    PersonalFontCameraSendAliyunUploadInfoResult responseInfo = null;
                    try {
                        responseInfo = new Gson().fromJson(result.result, PersonalFontCameraSendAliyunUploadInfoResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (responseInfo != null) {
                        this.callback.onAliyunUploadInfo(true, responseInfo, this.upload.booleanValue());
                    } else {
                        this.callback.onAliyunUploadInfo(true, null, this.upload.booleanValue());
                    }
                }
            }
        }
    }
}
