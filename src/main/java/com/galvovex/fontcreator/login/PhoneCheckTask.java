/*
 * Runnable that asks the server to check a login name and reports through
 * LoginCallback.onPhoneCheck with a PhoneRegisterResponse. The name is sent as the single
 * login_name field. The only state is the name and callback captured at construction, and run
 * posts once through the shared HttpClient2 instance. A false flag means no usable connection, and
 * a true flag with null data means the body was empty or failed to parse, so callers must check
 * data before reading it.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机号校验
 */
class PhoneCheckTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 登录名 */
    final String loginName;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param loginName 登录名
     * @param callback 登录回调
     */
    PhoneCheckTask(LogicLogin repository, String loginName, LoginCallback callback) {
        this.repository = repository;
        this.loginName = loginName;
        this.callback = callback;
    }

    /**
     * 执行请求
     */
    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The name is passed as is, with no conversion applied.
        params.add(new BasicNameValuePair("login_name", loginName));
        // 发送请求
        HttpRequestResult requestResult = HttpClient2.getInstance().post("http://api.server.example/mobile.php?c=Users&a=phone_check", params, true);

        // A null result and a failed connection check share the false branch.
        if (requestResult != null && requestResult.isConnectionOk()) {
            Logger.logInfo(LogicLogin.TAG, "doRegister responseCode:" + requestResult.responseCode);

            if (TextUtils.isEmpty(requestResult.result)) {
                // 服务器连接成功，但返回数据为空
                Logger.logInfo(LogicLogin.TAG, "doRegister response:空");
                if (callback != null) {
                    callback.onPhoneCheck(true, (PhoneRegisterResponse) null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "doRegister response:" + requestResult.result);
                // Parsing is skipped entirely when no callback was given.
                if (callback != null) {
                    // 解析服务器返回的数据
                    PhoneRegisterResponse loginResponse = null;
                    // Gson exceptions are caught and printed, so malformed JSON yields a null
                    // response rather than an error thrown from run.
                    try {
                        Gson gson = new Gson();
                        loginResponse = gson.fromJson(requestResult.result, PhoneRegisterResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loginResponse != null) {
                        callback.onPhoneCheck(true, loginResponse);
                    } else {
                        callback.onPhoneCheck(true, (PhoneRegisterResponse) null);
                    }
                }
            }
        } else {
            // 服务器连接失败
            Logger.logInfo(LogicLogin.TAG, "doRegister  connection failed");
            if (callback != null) {
                callback.onPhoneCheck(false, (PhoneRegisterResponse) null);
            }
        }
    }
}
