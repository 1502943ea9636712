/*
 * Fetches one page of the full font list from the server, turns the JSON reply into a FontList
 * with Gson and hands the outcome to a FontListCallback. The caller builds the request with a page
 * number and append and refresh flags, then runs it. run makes the network call itself and waits
 * for the reply, so the callback fires on whichever thread ran the request. The flags are passed
 * back unchanged so the receiver can place the result. Each run makes at most one callback call,
 * and none when the callback is null.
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

class AllZikuListRequest implements Runnable{
    final int page;
    final FontListCallback callback;
    final FontListManager loader;
    final boolean append;
    final boolean refresh;
    AllZikuListRequest(FontListManager loader, int page, FontListCallback callback, boolean append, boolean refresh)
    {
        this.loader = loader;
        this.page = page;
        this.callback = callback;
        this.append = append;
        this.refresh = refresh;
    }
    @Override
    public void run() {
        HttpRequestResult httpRlt = null;
        String url = "http://hw.fontservice.example/mobile.php?c=Handziku&a=g_zikualllist";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The page number is sent as its decimal text, so page 3 becomes "3"; nothing checks its
        // range.
        params.add(new BasicNameValuePair("page", page + ""));
        Logger.logError("","page="+page);
        params.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        params.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        params.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // Here the c and a values are carried in the URL itself, so the posted fields hold only
        // paging and device data; the third argument to post is true here, unlike the other list
        // requests in this package.
        httpRlt = HttpClient2.getInstance().post(url, params,true);
        // Only a null result or a failed connection is reported with connectSuc false; an empty
        // body or JSON that Gson cannot parse still reports true with a null list, so receivers
        // must check fontList too.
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
