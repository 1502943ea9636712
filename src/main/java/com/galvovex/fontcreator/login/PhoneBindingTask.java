/*
 * Sends a phone number and a new password to the password action and reports the parsed
 * PhoneBindingResponse through LoginCallback.onPhoneBinding. run() makes one blocking post through
 * HttpClient2 and calls back on the same thread, at most once. The boolean tells whether the
 * server was reached. A null response with true covers both an empty body and a body that Gson
 * could not parse.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PhoneBindingResponse;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交手机号和新密码
 */
class PhoneBindingTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 电话号码 */
    final String phone;
    /** 密码 */
    final String password;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param phone 电话号码
     * @param password 密码
     * @param callback 登录回调
     */
    PhoneBindingTask(LogicLogin repository, String phone, String password, LoginCallback callback) {
        this.repository = repository;
        this.phone = phone;
        this.password = password;
        this.callback = callback;
    }

    /**
     * 执行请求
     */
    @Override
    public void run() {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Phone and password are added as given, with no encoding and no null-to-text
            // conversion.
            params.add(new BasicNameValuePair("phone", phone));
            params.add(new BasicNameValuePair("pwd", password));
            // 发送请求
            HttpRequestResult requestResult = HttpClient2.getInstance().post("https://api.server.example/mobile.php?c=Users&a=pwd_new", params, true);

            // Requires both a non-null result and isConnectionOk(); anything else ends in the
            // failure branch below.
            if (requestResult != null && requestResult.isConnectionOk()) {
                Logger.logInfo(LogicLogin.TAG, "doRegister responseCode:" + requestResult.responseCode);

                // An empty body reports true with no response, so callers cannot tell it apart
                // from a parse failure.
                if (TextUtils.isEmpty(requestResult.result)) {
                    // 服务器连接成功，但返回数据为空
                    Logger.logInfo(LogicLogin.TAG, "doRegister response:空");
                    if (callback != null) {
                        callback.onPhoneBinding(true, (PhoneBindingResponse) null);
                    }
                } else {
                    Logger.logInfo(LogicLogin.TAG, "doRegister response:" + requestResult.result);
                    if (callback != null) {
                        // 解析服务器返回的数据
                        PhoneBindingResponse loginResponse = null;
                        try {
                            Gson gson = new Gson();
                            // A parse exception is printed and swallowed here, leaving
                            // loginResponse null.
                            loginResponse = gson.fromJson(requestResult.result, PhoneBindingResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both branches pass true; the check only chooses between the parsed
                        // object and an explicit null.
                        if (loginResponse != null) {
                            callback.onPhoneBinding(true, loginResponse);
                        } else {
                            callback.onPhoneBinding(true, (PhoneBindingResponse) null);
                        }
                    }
                }
            } else {
                // 服务器连接失败
                Logger.logInfo(LogicLogin.TAG, "doRegister  connection failed");
                if (callback != null) {
                    // false is reported only when the connection failed or post returned null.
                    callback.onPhoneBinding(false, (PhoneBindingResponse) null);
                }
            }
    }
}
