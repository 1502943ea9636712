/*
 * Sends the user's name, avatar URL and email to the server on a worker thread, together with the
 * user id from the current session. It reports the outcome through the callback's onFullInfo.
 * LogicLogin.updateNickAndMail builds this task and submits it to the thread pool. The boolean
 * passed to onFullInfo says only whether the connection succeeded. The bean is null whenever the
 * body is empty or cannot be parsed, so callers must check both values.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FullInfoBean;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class AppendInfoTask implements Runnable {
    final LogicLogin owner;
    final String userName;
    final String userImg;
    final String email;
    final LoginCallback callback;

    AppendInfoTask(LogicLogin owner, String userName, String userImg, String email, LoginCallback callback) {
        this.owner = owner;
        this.userName = userName;
        this.userImg = userImg;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("user_name", userName));
        // The id is read from the shared UserSession when the task runs, not when it is created.
        // Appending "" turns it into its string form.
        params.add(new BasicNameValuePair("user_id", UserSession.getInstance().getUserId() + ""));
        params.add(new BasicNameValuePair("user_img", userImg));
        params.add(new BasicNameValuePair("email", email));
        HttpRequestResult requestResult = HttpClient2.getInstance()
                .post("http://api.fontapp.example/mobile.php?c=Users&a=append_info", params, true);
        // A null result or a failed connection produces onFullInfo(false, null), and the response
        // body is never read.
        if (requestResult == null || !requestResult.isConnectionOk()) {
            if (callback != null) {
                callback.onFullInfo(false, null);
            }
        } else {
            Logger.logInfo(LogicLogin.TAG, "checkNickNameFromServer responseCode:" + requestResult.responseCode);
            // An empty body still counts as a successful connection, but there is no data to hand
            // over.
            if (TextUtils.isEmpty(requestResult.result)) {
                Logger.logInfo(LogicLogin.TAG, "checkNickNameFromServer response:空");

                if (callback != null) {
                    callback.onFullInfo(true, null);
                }
            } else {
                Logger.logInfo(LogicLogin.TAG, "checkNickNameFromServer response:" + requestResult.result);
                if (callback != null) {
                    Gson gson = new Gson();
                    FullInfoBean bean = null;
                    // Parse errors are caught and printed so that the callback is always invoked.
                    // A body that is not valid FullInfoBean JSON ends up as onFullInfo(true,
                    // null).
                    try {
                        bean = gson.fromJson(requestResult.result, FullInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        callback.onFullInfo(true, bean);
                    } else {
                        callback.onFullInfo(true, null);
                    }
                }
            }
        }
    }
}
