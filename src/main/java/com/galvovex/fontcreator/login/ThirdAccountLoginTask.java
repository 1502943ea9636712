/*
 * Sends a third-party account login to the server on a worker thread and delivers the parsed
 * LoginThirdResponse through onThirdPartyLogin. LogicLogin.checkThirdAccountLogin creates this
 * task and schedules it. Besides the account fields, every request carries the device OS tag, the
 * app version and the build info. As in AppendInfoTask, the boolean reports only whether the
 * connection succeeded. The response is null when the body is empty or cannot be parsed.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.LoginThirdResponse;
import com.galvovex.fontcreator.util.AesUtil;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class ThirdAccountLoginTask implements Runnable {

    final LogicLogin owner;
    final String otherType;
    final String otherUserId;
    final String userName;
    final String userImgUrl;
    final String unionId;
    final LoginCallback callback;

    ThirdAccountLoginTask(LogicLogin owner, String otherType, String otherUserId, String userName, String userImgUrl, String unionId, LoginCallback callback) {
        this.owner = owner;
        this.otherType = otherType;
        this.otherUserId = otherUserId;
        this.userName = userName;
        this.userImgUrl = userImgUrl;
        this.unionId = unionId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List params = new ArrayList();
        // Prefixing with "" turns a null field into the text "null" rather than a null value.
        params.add(new BasicNameValuePair("other_type", "" + otherType));
        params.add(new BasicNameValuePair("other_user_id", "" + otherUserId));
        params.add(new BasicNameValuePair("user_name", "" + userName));
        params.add(new BasicNameValuePair("user_img_url", "" + userImgUrl));
        // unionid is added only when other_type is "2". otherType must not be null, because equals
        // is called on it.
        if (otherType.equals("2")) {
            params.add(new BasicNameValuePair("unionid", "" + unionId));
        }
        params.add(new BasicNameValuePair("sys", "" + DeviceInfo.getOsVersionTag()));
        params.add(new BasicNameValuePair("clientSW", "" + UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", "" + DeviceInfo.getBuildInfo()));


        HttpRequestResult requestResult = HttpClient2.getInstance()
                .post("http://api.fontapp.example/mobile.php?c=Users&a=encode_otherlogin_new", params, true);

        // A null result or a failed connection produces onThirdPartyLogin(false, null) without
        // reading a body.
        if (requestResult == null || !requestResult.isConnectionOk()) {
            Logger.logInfo(LogicLogin.TAG, "checkThirdAccountLogin  connection failed");
            if (callback != null) {
                callback.onThirdPartyLogin(false, null);
            }
        } else {
            Logger.logInfo(LogicLogin.TAG, "checkThirdAccountLogin responseCode:" + requestResult.responseCode);
            // An empty body counts as a successful connection but delivers no response.
            if (TextUtils.isEmpty(requestResult.result)) {
                Logger.logInfo(LogicLogin.TAG, "checkThirdAccountLogin response:空");

                if (callback != null) {
                    callback.onThirdPartyLogin(true, null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "checkThirdAccountLogin response:" + requestResult.result);
                if (callback != null) {
                    Gson gson = new Gson();
                    LoginThirdResponse response = null;
                    try {
                        response = gson.fromJson(requestResult.result, LoginThirdResponse.class);
                        // Decryption shares the try block with parsing. If it throws, the parsed
                        // response is still delivered with user_id as received. If fromJson
                        // returns null, this line throws and the callback gets null.
                        response.user_id = AesUtil.decrypt(response.user_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        callback.onThirdPartyLogin(true, response);
                    } else {
                        callback.onThirdPartyLogin(true, null);
                    }
                }
            }
        }
    }
}
