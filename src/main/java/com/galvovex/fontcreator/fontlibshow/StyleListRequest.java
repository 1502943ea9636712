/*
 * Requests one page of fonts for a given style id, signs the request with a timestamp and a token,
 * parses the JSON reply into a FontList and reports it through FontListCallback. run makes the
 * post itself and waits for the reply, so the callback runs on the thread that ran the request.
 * The style id and page go back to the callback as sourceId and page, along with the append flag,
 * so the receiver can match the result to its query. Each run calls the callback at most once, and
 * skips it when the callback is null.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.FontList;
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

class StyleListRequest implements Runnable{
    final int styleId;
    final int page;
    final FontListCallback callback;
    final FontListManager loader;
    final boolean append;
    StyleListRequest(FontListManager loader, int styleId, int page, FontListCallback callback, boolean append)
    {
        this.loader = loader;
        this.styleId = styleId;
        this.page = page;
        this.callback = callback;
        this.append = append;
    }
    @Override
    public void run() {
        HttpRequestResult httpRlt = null;
        String url = "http://hw.fontservice.example/mobile.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("c", "Handziku"));
        params.add(new BasicNameValuePair("a", "g_zikustylelist"));
        params.add(new BasicNameValuePair("style_id", styleId + ""));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("tag_type", "2"));
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

        // The timestamp is read once and used both in the token and as the t parameter, so both
        // describe the same instant.
        String timestamp = TimeUtil.nowMillis() + "";
        String appKey = DeviceInfo.getOsVersionTag() + timestamp;

        String encTag = PasswordEncoder.encode(appKey);
        // styleId + encTag is string concatenation, not arithmetic, because encTag is a String:
        // style 12 with encTag "abc" encodes "12abc". The token therefore depends on the style id,
        // the OS tag and the timestamp together.
        String encToken = PasswordEncoder.encode(styleId + encTag);
        params.add(new BasicNameValuePair("t", timestamp + ""));
        params.add(new BasicNameValuePair("token", encToken));
        httpRlt = HttpClient2.getInstance().post(url, params,false);
        // A null result or a failed connection is the only case reported with connectSuc false; an
        // empty or unparsable body reports true with a null list.
        if (httpRlt != null && httpRlt.isConnectionOk()) {
            Logger.logInfo(FontListManager.tag, "getFontList responseCode:" + httpRlt.responseCode);
            if (!TextUtils.isEmpty(httpRlt.result)) {
                Logger.logInfo(FontListManager.tag, "getFontList response:"+httpRlt.result);
                if (callback != null) {
                    FontList fontList = null;
                    try {
                        //解析返回信息
                        Gson gson = new Gson();
                        fontList = gson.fromJson(httpRlt.result, FontList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fontList != null) {
                        // hasMore is passed as true on every path, whatever the reply holds, and
                        // refresh is always false for style requests.
                        callback.onFontListResult(true, fontList, append, styleId, page, true, false);
                    } else {
                        callback.onFontListResult(true, null, append, styleId, page, true, false);

                    }
                }
            } else {
                Logger.logInfo(FontListManager.tag, "getFontList response:空");
                if (callback != null) {
                    callback.onFontListResult(true, null, append, styleId, page, true, false);
                }
            }
        } else {
            Logger.logInfo(FontListManager.tag, "getFontList  connection failed");
            if (callback != null) {
                callback.onFontListResult(false, null, append, styleId, page, true, false);
            }
        }
    }

}
