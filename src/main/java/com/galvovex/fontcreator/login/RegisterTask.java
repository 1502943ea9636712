/*
 * Registers a new account. run() posts the login name, the password and a caller-supplied system
 * info code to the phone registration action, then reports a PhoneRegisterResponse via
 * LoginCallback.onRegister. Unlike AccountLoginTask, the system info comes from the constructor
 * instead of DeviceInfo, and no value is encoded. true means only that the server was reached; the
 * response may still be null.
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
 * 注册实现
 */
class RegisterTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 登录名 */
    final String loginName;
    /** 密码 */
    final String password;
    /** sysInfo, 系统信息编码 */
    final String sysInfo;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param loginName 登录名
     * @param password 密码
     * @param sysInfo 系统信息编码
     * @param callback 登录回调
     */
    RegisterTask(LogicLogin repository, String loginName, String password,
            String sysInfo, LoginCallback callback) {
        this.repository = repository;
        this.loginName = loginName;
        this.password = password;
        this.sysInfo = sysInfo;
        this.callback = callback;
    }

    /**
     * Runs the whole registration in one call: send, log, parse, then a single onRegister call on
     * every path when a callback is set.
     */
    @Override
    public void run() {
        // 向服务器传入新注册用户信息
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("login_name", loginName));
        params.add(new BasicNameValuePair("user_pwd", password));
        // sysInfo is sent exactly as the caller supplied it; this task does not compute it.
        params.add(new BasicNameValuePair("sys", sysInfo));
        // 发送注册信息
        HttpRequestResult requestResult = HttpClient2.getInstance().post("https://api.server.example/mobile.php?c=Users&a=phone_reg", params, true);

        if (requestResult != null && requestResult.isConnectionOk()) {
            Logger.logInfo(LogicLogin.TAG, "doRegister responseCode:" + requestResult.responseCode);

            if (TextUtils.isEmpty(requestResult.result)) {
                // 服务器连接成功，但返回数据为空
                Logger.logInfo(LogicLogin.TAG, "doRegister response:空");
                if (callback != null) {
                    // An empty body from a reached server gives true with a null response.
                    callback.onRegister(true, null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "doRegister response:" + requestResult.result);
                if (callback != null) {
                    // 解析服务器返回的数据
                    PhoneRegisterResponse loginResponse = null;
                    try {
                        Gson gson = new Gson();
                        // If fromJson throws, the exception is printed and loginResponse stays
                        // null.
                        loginResponse = gson.fromJson(requestResult.result, PhoneRegisterResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both outcomes report true, so a null response here means the body could not
                    // be parsed.
                    if (loginResponse != null) {
                        callback.onRegister(true, loginResponse);
                    } else {
                        callback.onRegister(true, null);
                    }
                }
            }
        } else {
            // 服务器连接失败
            Logger.logInfo(LogicLogin.TAG, "doRegister  connection failed");
            if (callback != null) {
                // This is the only path that reports false: the request returned null or the
                // connection was not OK.
                callback.onRegister(false, null);
            }
        }
    }
}
