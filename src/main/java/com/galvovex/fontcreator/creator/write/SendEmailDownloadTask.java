/*
 * Background job that asks the server to send a font download to an email address, for a given
 * font id and rank. The request carries the app version, the build info and the OS tag, plus a
 * time value and a token built from the font id, the email and that time. The parsed reply goes to
 * onEmailDownloadInfo, with notifyFlag passed through as the third argument.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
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

class SendEmailDownloadTask implements Runnable {
    final FontCreateStatusManager logic;
    final String fontId;
    final String email;
    final String rank;
    final PersonalFontCreateInfoCallback callback;
    final boolean notifyFlag;

    SendEmailDownloadTask(FontCreateStatusManager logic, String fontId, String email, String rank, PersonalFontCreateInfoCallback callback, boolean notifyFlag) {
        this.logic = logic;
        this.fontId = fontId;
        this.email = email;
        this.rank = rank;
        this.callback = callback;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ziku_id", fontId));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("rank", rank));
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

        // Request token: hash of font id, hashed (os tag + timestamp) and email
        String time = "" + TimeUtil.nowMillis();
        // The clock is read once, and that one string is both hashed here and sent as t. Reading
        // it a second time for t could send a value different from the one inside the token.
        String pp = DeviceInfo.getOsVersionTag() + time;
        String result = PasswordEncoder.encode(pp);
        String token = PasswordEncoder.encode(fontId + result + email);
        params.add(new BasicNameValuePair("t", "" + time));
        params.add(new BasicNameValuePair("token", token));

        HttpRequestResult httpResult = HttpClient2.getInstance().post("https://api.fontmaker.example/mobile.php?c=Handziku&a=send", params, true);
        // A missing result or a failed connection reports false; every other outcome reports true.
        if (httpResult == null || !httpResult.isConnectionOk()) {
            if (callback != null) {
                callback.onEmailDownloadInfo(false, null, notifyFlag);
            }
        } else {
            Logger.logInfo("LogicPersonalFont", "getEmailDownloadTTFInfoFromServer responseCode:" + httpResult.responseCode);
            // An empty body is reported as success true with null info.
            if (TextUtils.isEmpty(httpResult.result)) {
                Logger.logInfo("LogicPersonalFont", "getEmailDownloadTTFInfoFromServer response:空");
                if (callback != null) {
                    callback.onEmailDownloadInfo(true, null, notifyFlag);
                }
            } else {
                Logger.logInfo("LogicPersonalFont", "getEmailDownloadTTFInfoFromServer response:" + httpResult.result);
                // Parsing runs only when a callback is set. A Gson exception is printed and
                // reported as true with null.
                if (callback != null) {
                    PersonalFontEmailDownloadTTFInfoResult infoResult = null;
                    try {
                        infoResult = new Gson().fromJson(httpResult.result, PersonalFontEmailDownloadTTFInfoResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (infoResult != null) {
                        callback.onEmailDownloadInfo(true, infoResult, notifyFlag);
                    } else {
                        callback.onEmailDownloadInfo(true, null, notifyFlag);
                    }
                }
            }
        }
    }
}
