/*
 * Fetches one page of a user's font libraries that are still being made and delivers it through
 * onFontMakingLoaded. MainLogic.getMainFontMakingList queues it on the thread pool. run posts the
 * controller, action, page, user id, device details and a signed token to the bare endpoint, then
 * parses the body into FontCreating. The isRefresh flag is not sent; it is only echoed back to the
 * callback so the receiver can tell which request a result belongs to.
 */
package com.galvovex.fontcreator.main;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FontMakingListTask implements Runnable {
    final MainLogic owner;
    final int page;
    final MainResultCallback callback;
    final int userId;
    /**
     * Filled from MainLogic's showError argument; FontMakingClickListener passes true.
     */
    final boolean isRefresh;

    FontMakingListTask(MainLogic owner, int page, int userId,
                       MainResultCallback callback, boolean isRefresh) {
        this.owner = owner;
        this.page = page;
        this.callback = callback;
        this.userId = userId;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        List<NameValuePair> incomePostParams = new ArrayList<NameValuePair>();
        incomePostParams.add(new BasicNameValuePair("c", "Handziku"));
        incomePostParams.add(new BasicNameValuePair("a", "g_userziku"));
        // page is sent exactly as given, with no range check here; FontMakingClickListener asks
        // for page 1.
        incomePostParams.add(new BasicNameValuePair("page", page + ""));
        incomePostParams.add(new BasicNameValuePair("user_id", userId + ""));

        incomePostParams.add(new BasicNameValuePair("clientSW", UiUtil
                .getAppVersion(MainApplication.getInstance())));
        incomePostParams.add(new BasicNameValuePair("ptype", DeviceInfo
                .getBuildInfo()));
        incomePostParams.add(new BasicNameValuePair("sys", DeviceInfo
                .getOsVersionTag()));

        // The clock is read once, and this one value feeds both the t field and the token so the
        // two agree.
        String timestamp = TimeUtil.nowMillis() + "";
        // 动态签名：系统标识 + 时间戳，再加用户 id
        String sign = DeviceInfo.getOsVersionTag() + timestamp;
        String token1 = PasswordEncoder.encode(sign);// 手机，时间
        // Uses the same two-stage signature as the delete task, minus the library id: token2
        // encodes the user id followed by token1. For userId 42 the input is "42" + token1.
        String token2 = PasswordEncoder.encode("" + userId + token1);

        incomePostParams.add(new BasicNameValuePair("t", timestamp + ""));
        incomePostParams.add(new BasicNameValuePair("token", token2));

        final HttpRequestResult hrr = HttpClient2.getInstance().request(
                "http://api.fontapp.example/mobile.php", incomePostParams, false);
        if (hrr != null && hrr.isConnectionOk()) {
            Logger.logInfo(MainLogic.TAG, "getMainFontMakingList responseCode:"
                    + hrr.responseCode);
            // The outcomes are: a failed connection gives (false, null, isRefresh); an empty or
            // unparseable body gives (true, null, isRefresh); otherwise the result is (true,
            // fontMaking, isRefresh). The callback runs on the worker thread.
            if (TextUtils.isEmpty(hrr.result)) {
                Logger.logInfo(MainLogic.TAG, "getMainFontMakingList response:空");
                if (callback != null) {
                    callback.onFontMakingLoaded(true, null, isRefresh);
                }
            } else {
                Logger.logInfo(MainLogic.TAG, "getMainFontMakingList response:"
                        + hrr.result);
                if (callback != null) {
                    FontCreating fontMaking = null;
                    try {
                        Gson gson = new Gson();
                        // A parse exception is printed and leaves fontMaking null.
                        fontMaking = gson.fromJson(hrr.result, FontCreating.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (fontMaking != null) {
                        callback.onFontMakingLoaded(true, fontMaking, isRefresh);
                    } else {
                        callback.onFontMakingLoaded(true, null, isRefresh);
                    }
                }
            }

        } else {
            Logger.logInfo(MainLogic.TAG, "getMainFontMakingList  connection failed");
            if (callback != null) {
                callback.onFontMakingLoaded(false, null, isRefresh);
            }
        }
    }
}
