/*
 * Performs an account login as a Runnable. The constructor only stores its arguments, and all the
 * work happens in run(). run() builds form parameters from the login name, the encoded password
 * and device and app details, posts them through the shared HttpClient2 instance, and reports to
 * the LoginCallback on whichever thread executes it. The boolean given to the callback says
 * whether the server was reached, not whether the credentials were accepted. A null LoginResponse
 * paired with true means the body was empty or could not be parsed.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.LoginResponse;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账号登录执行类
 */
class AccountLoginTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 登录名称 */
    final String loginName;
    /** 密码 */
    final String password;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param loginName 登录名称
     * @param password 密码
     * @param callback 登录回调
     */
    AccountLoginTask(LogicLogin repository, String loginName, String password, LoginCallback callback) {
        this.repository = repository;
        this.loginName = loginName;
        this.password = password;
        this.callback = callback;
    }

    /**
     * 执行登录操作
     */
    @Override
    public void run() {
            // 收集请求参数：登录名、密码、系统信息、客户端版本、机型
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            Logger.logError("", "login_name=" + loginName);
            // The "" + prefix turns each value into a string, so a null login name is sent as the
            // text "null" instead of a null value.
            params.add(new BasicNameValuePair("login_name", "" + loginName));
            // Only the output of PasswordEncoder is added to the parameters, never the password
            // field itself.
            params.add(new BasicNameValuePair("user_pwd", "" + PasswordEncoder.encode("" + password)));
            params.add(new BasicNameValuePair("sys", "" + DeviceInfo.getOsVersionTag()));
            params.add(new BasicNameValuePair("clientSW", "" + UiUtil.getAppVersion(MainApplication.getInstance())));
            params.add(new BasicNameValuePair("ptype", "" + DeviceInfo.getBuildInfo()));

            // Blocks until the request finishes; a null result or a failed connection falls
            // through to the else branch, which reports false.
            HttpRequestResult requestResult = HttpClient2.getInstance().post("https://api.server.example/mobile.php?c=Users&a=login", params, true);

            if (requestResult != null && requestResult.isConnectionOk()) {
                Logger.logInfo(LogicLogin.TAG, "checkFontWriterAccountLogin responseCode:" + requestResult.responseCode);

                // An empty body still counts as a reached server, so the callback gets true with
                // no response object.
                if (TextUtils.isEmpty(requestResult.result)) {
                    // 服务器连接成功，但返回数据为空
                    Logger.logInfo(LogicLogin.TAG, "checkFontWriterAccountLogin response:空");
                    if (callback != null) {
                        callback.onLogin(true, (LoginResponse) null);
                    }
                } else {
                    Logger.logInfo(LogicLogin.TAG, "checkFontWriterAccountLogin response:" + requestResult.result);
                    if (callback != null) {
                        // 解析服务器返回的数据
                        LoginResponse loginResponse = null;
                        try {
                            Gson gson = new Gson();
                            // Any parse failure is caught and leaves loginResponse null, so a
                            // malformed body is reported the same way as an empty one.
                            loginResponse = gson.fromJson(requestResult.result, LoginResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both branches pass true; the null check only decides whether the parsed
                        // object or an explicit null is handed over.
                        if (loginResponse != null) {
                            callback.onLogin(true, loginResponse);
                        } else {
                            callback.onLogin(true, (LoginResponse) null);
                        }
                    }
                }
            } else {
                // 服务器连接失败
                Logger.logInfo(LogicLogin.TAG, "checkFontWriterAccountLogin  connection failed");
                if (callback != null) {
                    // This is the only path that passes false, used when no usable connection
                    // result came back.
                    callback.onLogin(false, (LoginResponse) null);
                }
            }
    }
}
