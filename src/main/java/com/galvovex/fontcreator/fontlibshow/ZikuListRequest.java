/*
 * Fetches one page of the main font list and passes the parsed FontList, or null, to a
 * FontListCallback together with the page, append and refresh values the request was built with.
 * For pages after the first it also sends the date and zikuId given at construction. run makes the
 * blocking post itself, so the callback fires on the thread that ran the request. It fires at most
 * once, and not at all when the callback is null.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ZikuListRequest implements Runnable{
    final int page;
    final String date;
    final String zikuId;
    final FontListCallback callback;
    final FontListManager loader;
    final boolean append;
    final boolean refresh;
    ZikuListRequest(FontListManager loader, int page, String date, String zikuId, FontListCallback callback, boolean append, boolean refresh)
    {
        this.loader = loader;
        this.page = page;
        this.date = date;
        this.zikuId = zikuId;
        this.callback = callback;
        this.append = append;
        this.refresh = refresh;
    }
    @Override
    public void run() {
        HttpRequestResult httpRlt = null;
        String url = "http://hw.fontservice.example/mobile.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("c", "Handziku"));
        params.add(new BasicNameValuePair("a", "g_zikulist"));
        params.add(new BasicNameValuePair("page", page + ""));
        // The date and zikuid fields are sent only when page is above 1. Page 1, 0 or a negative
        // page leaves them out, so the values passed for those pages are never read.
        if(page>1){
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("zikuid", zikuId));
        }
        params.add(new BasicNameValuePair("tag_type", "2"));
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        httpRlt = HttpClient2.getInstance().post(url, params,false);
        // connectSuc is false only for a null result or a failed connection; an empty or
        // unparsable body reports true with a null list, and sourceId is always 0 here.
        if (httpRlt != null && httpRlt.isConnectionOk()) {
            Logger.logInfo(FontListManager.tag, "getFontList responseCode:" + httpRlt.responseCode);
            if (!TextUtils.isEmpty(httpRlt.result)) {
                Logger.logInfo(FontListManager.tag, "getFontList response:"+httpRlt.result);
                if (callback != null) {
                    FontList fontList = null;
                    try {
                        //解析返回信息
                        Gson gson = new Gson();
                        // A parse exception is printed and swallowed, so fontList stays null and
                        // the null-list callback below still fires.
                        fontList = gson.fromJson(httpRlt.result, FontList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fontList != null) {
                        callback.onFontListResult(true, fontList, append, 0, page, false, refresh);
                    } else {
                        callback.onFontListResult(true, null, append, 0, page, false, refresh);

                    }
                }
            } else {
                Logger.logInfo(FontListManager.tag, "getFontList response:空");
                if (callback != null) {
                    callback.onFontListResult(true, null, append, 0, page, false, refresh);
                }
            }
        } else {
            Logger.logInfo(FontListManager.tag, "getFontList  connection failed");
            if (callback != null) {
                callback.onFontListResult(false, null, append, 0, page, false, refresh);
            }
        }
    }

}
