/*
 * Submits a phone binding for a user. run() posts the user ID, phone number, action type and
 * password to the binding action through HttpClient2, then hands the parsed PhoneBindingResponse
 * to LoginCallback.onBindingSubmit on the same thread. Values go out exactly as passed to the
 * constructor, with no string conversion or password encoding. The callback's boolean reports
 * whether the connection succeeded; a null response with true means the body was empty or was not
 * valid JSON for PhoneBindingResponse.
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
 * 手机号绑定提交
 */
class BindPhoneSubmitTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 用户ID */
    final String userId;
    /** 用户手机号 */
    final String userPhone;
    /** 操作类型 */
    final String actType;
    /** 密码 */
    final String password;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param userId 用户ID
     * @param userPhone 用户手机号
     * @param actType 操作类型
     * @param password 密码
     * @param callback 登录回调
     */
    BindPhoneSubmitTask(LogicLogin repository, String userId, String userPhone, String actType, String password, LoginCallback callback) {
        this.repository = repository;
        this.userId = userId;
        this.userPhone = userPhone;
        this.actType = actType;
        this.password = password;
        this.callback = callback;
    }

    /**
     * 执行请求
     */
    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike AccountLoginTask, no "" + conversion or PasswordEncoder step is applied, so each
        // value goes out as given.
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("user_phone", userPhone));
        params.add(new BasicNameValuePair("act_type", actType));
        params.add(new BasicNameValuePair("pwd", password));
        // 发送请求
        HttpRequestResult requestResult = HttpClient2.getInstance().post("https://api.server.example/mobile.php?c=Users&a=s_binding_new", params, true);

        // A null result and a failed connection are handled together by the else branch at the
        // end.
        if (requestResult != null && requestResult.isConnectionOk()) {
            Logger.logInfo(LogicLogin.TAG, "doRegister responseCode:" + requestResult.responseCode);

            // A reached server with an empty body still yields true, so callers must handle a null
            // response alongside true.
            if (TextUtils.isEmpty(requestResult.result)) {
                // 服务器连接成功，但返回数据为空
                Logger.logInfo(LogicLogin.TAG, "doRegister response:空");
                if (callback != null) {
                    callback.onBindingSubmit(true, (PhoneBindingResponse) null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "doRegister response:" + requestResult.result);
                if (callback != null) {
                    // 解析服务器返回的数据
                    PhoneBindingResponse loginResponse = null;
                    try {
                        Gson gson = new Gson();
                        // An exception thrown here is printed and swallowed, leaving loginResponse
                        // null.
                        loginResponse = gson.fromJson(requestResult.result, PhoneBindingResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Either branch reports true; the only difference is whether the parsed object
                    // or null is passed.
                    if (loginResponse != null) {
                        callback.onBindingSubmit(true, loginResponse);
                    } else {
                        callback.onBindingSubmit(true, (PhoneBindingResponse) null);
                    }
                }
            }
        } else {
            // 服务器连接失败
            Logger.logInfo(LogicLogin.TAG, "doRegister  connection failed");
            if (callback != null) {
                // false is sent only when the request produced no usable connection result.
                callback.onBindingSubmit(false, (PhoneBindingResponse) null);
            }
        }
    }
}
