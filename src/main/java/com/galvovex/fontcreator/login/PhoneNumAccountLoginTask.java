/*
 * Runnable that logs in by phone number, sending the number and an OS version tag, and reports
 * through LoginCallback.onPhoneLogin with a LoginPhoneResponse. No password is part of this
 * request. run posts once via the shared HttpClient2 instance and turns the outcome into a single
 * callback. That is (false, null) with no connection, (true, null) for an empty or unparseable
 * body, and (true, response) otherwise.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.LoginPhoneResponse;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机号登录实现
 */
class PhoneNumAccountLoginTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 电话号码 */
    final String phoneNumber;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param phoneNumber 电话号码
     * @param callback 登录回调
     */
    PhoneNumAccountLoginTask(LogicLogin repository, String phoneNumber, LoginCallback callback) {
        this.repository = repository;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
    }

    /**
     * 执行登录操作
     */
    @Override
    public void run() {
        // 收集请求参数：手机号、系统信息
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("pnum", phoneNumber));
        // The OS tag is read from DeviceInfo at send time. The empty-string prefix makes a null
        // tag go out as the text "null", while the phone number above gets no such conversion.
        params.add(new BasicNameValuePair("sys", "" + DeviceInfo.getOsVersionTag()));

        HttpRequestResult requestResult = HttpClient2.getInstance().
                post("http://api.server.example/mobile.php?c=Users&a=plogin", params, true);

        // A null result is treated as a failed connection.
        if (requestResult != null && requestResult.isConnectionOk()) {
            Logger.logInfo(LogicLogin.TAG, "checkPhoneNumAccountLogin responseCode:" + requestResult.responseCode);

            if (TextUtils.isEmpty(requestResult.result)) {
                // 服务器连接成功，但返回数据为空
                Logger.logInfo(LogicLogin.TAG, "checkPhoneNumAccountLogin response:空");
                if (callback != null) {
                    callback.onPhoneLogin(true, (LoginPhoneResponse) null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "checkPhoneNumAccountLogin response:" + requestResult.result);
                // With no callback the body is logged but not parsed.
                if (callback != null) {
                    // 解析服务器返回的数据
                    LoginPhoneResponse loginResponse = null;
                    // Malformed JSON makes Gson throw; the exception is printed and the callback
                    // still receives a true flag with null data.
                    try {
                        Gson gson = new Gson();
                        loginResponse = gson.fromJson(requestResult.result, LoginPhoneResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loginResponse != null) {
                        callback.onPhoneLogin(true, loginResponse);
                    } else {
                        callback.onPhoneLogin(true, (LoginPhoneResponse) null);
                    }
                }
            }
        } else {
            // 服务器连接失败
            Logger.logInfo(LogicLogin.TAG, "checkPhoneNumAccountLogin  connection failed");
            if (callback != null) {
                callback.onPhoneLogin(false, (LoginPhoneResponse) null);
            }
        }
    }
}
