/*
 * Fetches one font library's detail from the server and reports the outcome through a
 * DetailLoadCallback. run builds a form parameter list from the user and font ids, client and
 * device tags, and a signed timestamp. It sends the list through HttpClient2, then maps the
 * response to one of three callback shapes: failure, success with no data, or success with a
 * parsed FontLibDetailInfo. The flag given at construction is passed back unchanged as the
 * callback's third argument.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.FontLibDetailInfo;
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

class DetailFetchTask implements Runnable {
    final FontDetailApi owner;
    final String userId;
    final int zikuId;
    final DetailLoadCallback callback;
    /**
     * Not used to decide anything here; it is only handed back to the callback with every outcome.
     */
    final boolean showError;

    DetailFetchTask(FontDetailApi owner, String userId, int zikuId, DetailLoadCallback callback, boolean showError) {
        this.owner = owner;
        this.userId = userId;
        this.zikuId = zikuId;
        this.callback = callback;
        this.showError = showError;
    }

    public void run() {
        // The request is sent even when callback is null; in that case no outcome is reported.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("c", "Handziku"));
        params.add(new BasicNameValuePair("a", "g_ziku_info"));
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("ziku_id", "" + zikuId));
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // request signature: hash of system tag and time, then of user, that hash and font id
        String now = "" + TimeUtil.nowMillis();
        String token = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + now);
        String appToken = PasswordEncoder.encode(userId + token + zikuId);
        // t sends the same timestamp that was hashed into token, and sys sends the same OS tag.
        // token itself is never sent; it is only sent inside appToken, which also covers the user
        // and font ids.
        params.add(new BasicNameValuePair("t", "" + now));
        params.add(new BasicNameValuePair("token", appToken));
        HttpRequestResult response = HttpClient2.getInstance().request("http://fonts.example/mobile.php", params, false);
        // A null response or a failed connection gives onDetailResult(false, null, flag). Anything
        // that connected counts as success, even if no detail comes back.
        if (response != null && response.isConnectionOk()) {
            Logger.logInfo("LogicFontLibDetail", "getFontLibDetailFromServer responseCode:" + response.responseCode);
            // An empty body is reported as success with null info, so the receiver sees the same
            // shape as an unparseable body.
            if (TextUtils.isEmpty(response.result)) {
                Logger.logInfo("LogicFontLibDetail", "getFontLibDetailFromServer response:\u7a7a");
                if (callback != null) {
                    callback.onDetailResult(true, null, showError);
                }
            } else {
                Logger.logInfo("LogicFontLibDetail", "getFontLibDetailFromServer response:" + response.result);
                if (callback != null) {
                    // A malformed body makes fromJson throw, which is caught here, and a literal
                    // JSON null parses to null. Both end as success with null info, while a body
                    // such as {} yields a non-null object with default fields.
                    Gson gson = new Gson();
                    FontLibDetailInfo fontLibDetail = null;
                    try {
                        fontLibDetail = gson.fromJson(response.result, FontLibDetailInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fontLibDetail != null) {
                        callback.onDetailResult(true, fontLibDetail, showError);
                    } else {
                        callback.onDetailResult(true, null, showError);
                    }
                }
            }
        } else if (callback != null) {
            callback.onDetailResult(false, null, showError);
        }
    }
}
