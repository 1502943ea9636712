/*
 * Background job that posts a piece of text to the server's content check and reports the parsed
 * answer through onCheckSafeResult. It calls the callback directly from whatever thread runs it.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CheckSafeTask implements Runnable {
    final FontCreateStatusManager logic;
    final String content;
    final PersonalFontCreateInfoCallback callback;

    CheckSafeTask(FontCreateStatusManager logic, String content, PersonalFontCreateInfoCallback callback) {
        this.logic = logic;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("content", content));

        HttpRequestResult httpResult = HttpClient2.getInstance().post("https://api.fontmaker.example/mobile.php?c=Handziku&a=checksafe", params, true);
        // Both a failed connection and, further down, an empty body report false with null. So
        // false here also covers a reply that has no content.
        if (httpResult == null || !httpResult.isConnectionOk()) {
            if (callback != null) {
                callback.onCheckSafeResult(false, null);
            }
        } else {
            if (TextUtils.isEmpty(httpResult.result)) {
                if (callback != null) {
                    callback.onCheckSafeResult(false, null);
                }
            } else {
                // The body is parsed only when a callback is set. A Gson failure is printed and
                // still reported as success true with a null bean, so receivers have to check the
                // bean as well as the flag.
                if (callback != null) {
                    CheckSafeBean bean = null;
                    try {
                        bean = new Gson().fromJson(httpResult.result, CheckSafeBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        callback.onCheckSafeResult(true, bean);
                    } else {
                        callback.onCheckSafeResult(true, null);
                    }
                }
            }
        }
    }
}
