/*
 * Asks the server to delete one of a user's font libraries and reports the parsed reply through
 * onDeleteResult. It runs on a ThreadPoolManager worker after MainLogic.deleteFontMaking queues
 * it. run builds POST fields (ids, app version, device build and OS tag), signs them with a
 * time-based token, sends the request with the action in the query string, and turns the body into
 * a CommRequestResponse. Callers learn the outcome only from the callback, which is invoked on the
 * worker thread.
 */
package com.galvovex.fontcreator.main;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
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

class DeleteFontMakingTask implements Runnable {
    final MainLogic owner;
    final MainResultCallback callback;
    /**
     * Kept as a string and sent unchanged as ziku_id; it also forms the tail of the token input.
     */
    final String zikuId;
    final int userId;

    DeleteFontMakingTask(MainLogic owner, String zikuId, int userId, MainResultCallback callback) {
        this.owner = owner;
        this.zikuId = zikuId;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        List<NameValuePair> incomePostParams = new ArrayList<NameValuePair>();
        incomePostParams.add(new BasicNameValuePair("ziku_id", "" + zikuId));
        incomePostParams.add(new BasicNameValuePair("user_id", userId + ""));

        incomePostParams.add(new BasicNameValuePair("clientSW", UiUtil
                .getAppVersion(MainApplication.getInstance())));
        incomePostParams.add(new BasicNameValuePair("ptype", DeviceInfo
                .getBuildInfo()));
        incomePostParams.add(new BasicNameValuePair("sys", DeviceInfo
                .getOsVersionTag()));

        // The clock is read once, and this one value feeds both the t field and the signature, so
        // the two always agree.
        String timestamp = TimeUtil.nowMillis() + "";
        // 动态签名：系统标识 + 时间戳，再加用户 id 和字库 id
        String sign = DeviceInfo.getOsVersionTag() + timestamp;
        String token1 = PasswordEncoder.encode(sign);// 手机，时间
        // The signature chains two encodings. token1 covers the OS tag plus the timestamp, then
        // token2 covers the user id, token1 and the library id joined with no separator. For
        // userId 42 and zikuId "7", the second input is "42" + token1 + "7".
        String token2 = PasswordEncoder.encode("" + userId + token1 + zikuId);

        incomePostParams.add(new BasicNameValuePair("t", timestamp + ""));
        incomePostParams.add(new BasicNameValuePair("token", token2));

        final HttpRequestResult hrr = HttpClient2.getInstance().request(
                "http://api.fontapp.example/mobile.php?c=Handziku&a=delete_ziku", incomePostParams, true);
        if (hrr != null && hrr.isConnectionOk()) {
            Logger.logInfo(MainLogic.TAG, "deleteFontMaking responseCode:"
                    + hrr.responseCode);
            // The delivered outcomes are: a failed connection gives (false, null); an empty body,
            // or one that does not parse, gives (true, null); otherwise the result is (true, crr).
            // Callers must look inside crr for anything beyond reachability.
            if (TextUtils.isEmpty(hrr.result)) {
                Logger.logInfo(MainLogic.TAG, "deleteFontMaking response:空");
                if (callback != null) {
                    callback.onDeleteResult(true, null);
                }
            } else {
                Logger.logInfo(MainLogic.TAG, "deleteFontMaking response:" + hrr.result);
                if (callback != null) {
                    CommRequestResponse crr = null;
                    try {
                        Gson gson = new Gson();
                        crr = gson.fromJson(hrr.result, CommRequestResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (crr != null) {
                        callback.onDeleteResult(true, crr);
                    } else {
                        callback.onDeleteResult(true, null);
                    }
                }
            }

        } else {
            Logger.logInfo(MainLogic.TAG, "deleteFontMaking  connection failed");
            if (callback != null) {
                callback.onDeleteResult(false, null);
            }
        }
    }
}
