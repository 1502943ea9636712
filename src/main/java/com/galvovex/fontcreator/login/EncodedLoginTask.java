/*
 * Logs in with a name and a password that are sent unchanged, then decrypts the user ID in the
 * server's reply before passing the reply on. run() posts to the encoded-login action and parses
 * the body as PhoneRegisterResponse. It then replaces the parsed data with a new LoginResponse
 * built from AesUtil.decrypt of the returned user_id and reports through
 * LoginCallback.onPhoneRegister. Parsing and decryption share one try block, so a failure in
 * either is handled by the same catch.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.LoginResponse;
import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;
import com.galvovex.fontcreator.util.AesUtil;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加密登录任务
 */
class EncodedLoginTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 登录名 */
    final String loginName;
    /** 密码 */
    final String password;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param loginName 登录名
     * @param password 密码
     * @param callback 登录回调
     */
    EncodedLoginTask(LogicLogin repository, String loginName, String password, LoginCallback callback) {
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
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("login_name", loginName));
        params.add(new BasicNameValuePair("user_pwd", password));
        // 发送登录信息
        HttpRequestResult requestResult = HttpClient2.getInstance().post("https://api.server.example/mobile.php?c=Users&a=encode_plogin_new", params, true);

        // Logged after post has returned, so it marks the end of the request rather than its
        // start.
        Logger.logInfo(LogicLogin.TAG, "https://api.server.example/mobile.php?c=Users&a=encode_plogin_new");
        if (requestResult != null && requestResult.isConnectionOk()) {
            Logger.logInfo(LogicLogin.TAG, "doRegister responseCode:" + requestResult.responseCode);

            // An empty body skips both parsing and decryption and reports true with a null
            // response.
            if (TextUtils.isEmpty(requestResult.result)) {
                // 服务器连接成功，但返回数据为空
                Logger.logInfo(LogicLogin.TAG, "doRegister response:空");
                if (callback != null) {
                    callback.onPhoneRegister(true, (PhoneRegisterResponse) null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "doRegister response:" + requestResult.result);
                if (callback != null) {
                    // 解析服务器返回的数据，并解密其中的用户ID
                    PhoneRegisterResponse loginResponse = null;
                    try {
                        Gson gson = new Gson();
                        loginResponse = gson.fromJson(requestResult.result, PhoneRegisterResponse.class);
                        // If getData() is null or decryption throws, control jumps to the catch;
                        // loginResponse is already assigned by then, so the callback still gets
                        // the parsed object with its data as the server sent it.
                        LoginResponse loginResponse2 = new LoginResponse(AesUtil.decrypt(loginResponse.getData().user_id));
                        // From here on, getData() on this response returns the LoginResponse built
                        // from the decrypted ID.
                        loginResponse.setData(loginResponse2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both branches report true; loginResponse is null only when fromJson itself
                    // threw.
                    if (loginResponse != null) {
                        callback.onPhoneRegister(true, loginResponse);
                    } else {
                        callback.onPhoneRegister(true, (PhoneRegisterResponse) null);
                    }
                }
            }
        } else {
            // 服务器连接失败
            Logger.logInfo(LogicLogin.TAG, "doRegister  connection failed");
            if (callback != null) {
                // This is the only call with false, made when the connection failed or returned no
                // result.
                callback.onPhoneRegister(false, (PhoneRegisterResponse) null);
            }
        }
    }
}
