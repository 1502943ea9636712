/*
 * Runnable that updates the current user's name and image on the server and reports through
 * LoginCallback.onUpdatePersonalInfo with a LoginUpdatePersonalInfoResponse. Name and image come
 * from the constructor, while the user id is read from UserSession when run executes. Like the
 * other login tasks, it makes one post through the shared HttpClient2 instance. It maps no
 * connection to (false, null), an empty or unparseable body to (true, null), and a parsed body to
 * (true, response).
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.LoginUpdatePersonalInfoResponse;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 更新个人信息（用户名、头像）
 */
class UpdatePersonalInfoTask implements Runnable {
    /** 仓库引用 */
    final LogicLogin repository;
    /** 用户名 */
    final String userName;
    /** 用户图片 */
    final String userImage;
    /** 登录回调 */
    final LoginCallback callback;

    /**
     * 构造函数
     * @param repository 仓库引用
     * @param userName 用户名
     * @param userImage 用户图片
     * @param callback 登录回调
     */
    UpdatePersonalInfoTask(LogicLogin repository, String userName, String userImage, LoginCallback callback) {
        this.repository = repository;
        this.userName = userName;
        this.userImage = userImage;
        this.callback = callback;
    }

    /**
     * 执行更新操作
     */
    @Override
    public void run() {
            // 收集请求参数：用户名、用户ID、用户图片
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_name", userName));
            // The user id is read at run time rather than at construction, so it reflects the
            // session when the request is sent; the empty-string prefix converts the numeric id to
            // text.
            params.add(new BasicNameValuePair("user_id", "" + UserSession.getInstance().getUserId()));
            params.add(new BasicNameValuePair("user_img", userImage));

            HttpRequestResult requestResult = HttpClient2.getInstance().post("http://api.server.example/mobile.php?c=Users&a=update_info", params, true);

            // A null result is handled as a failed connection.
            if (requestResult != null && requestResult.isConnectionOk()) {
                Logger.logInfo(LogicLogin.TAG, "updatePersonalInfoLogin responseCode:" + requestResult.responseCode);

                if (TextUtils.isEmpty(requestResult.result)) {
                    // 服务器连接成功，但返回数据为空
                    Logger.logInfo(LogicLogin.TAG, "updatePersonalInfoLogin response:空");
                    if (callback != null) {
                        callback.onUpdatePersonalInfo(true, (LoginUpdatePersonalInfoResponse) null);
                    }
                } else {
                    Logger.logInfo(LogicLogin.TAG, "updatePersonalInfoLogin response:" + requestResult.result);
                    // Without a callback the body is only logged and never parsed.
                    if (callback != null) {
                        // 解析服务器返回的数据
                        LoginUpdatePersonalInfoResponse loginResponse = null;
                        // Gson exceptions are caught and printed, leaving loginResponse null, so
                        // the caller cannot tell malformed JSON from an empty body.
                        try {
                            Gson gson = new Gson();
                            loginResponse = gson.fromJson(requestResult.result, LoginUpdatePersonalInfoResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (loginResponse != null) {
                            callback.onUpdatePersonalInfo(true, loginResponse);
                        } else {
                            callback.onUpdatePersonalInfo(true, (LoginUpdatePersonalInfoResponse) null);
                        }
                    }
                }
            } else {
                // 服务器连接失败
                Logger.logInfo(LogicLogin.TAG, "updatePersonalInfoLogin  connection failed");
                if (callback != null) {
                    callback.onUpdatePersonalInfo(false, (LoginUpdatePersonalInfoResponse) null);
                }
            }
    }
}
