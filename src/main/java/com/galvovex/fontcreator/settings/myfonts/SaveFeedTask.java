/*
 * Posts a feedback entry for a font to the server and reports the outcome through onCommResponse.
 * The reporting rules match the font-list request. The flag is false only when no usable
 * connection result came back. An empty body, or one that Gson cannot parse as
 * CommRequestResponse, is reported as success with a null response.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.HttpClient2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SaveFeedTask implements Runnable{
    final FontManager service;
    final int userId;
    final int zikuId;
    final int parentId;
    final String content;
    final int level;
    /**
     * The integer fields, including parentId, level and state, are sent as decimal strings.
     * content is sent exactly as given.
     */
    final int state;
    final ResultCallback callback;
    SaveFeedTask(FontManager service, int userId, int zikuId, int parentId,
            String content, int level, int state, ResultCallback callback) {
        this.service = service;
        this.userId = userId;
        this.zikuId = zikuId;
        this.parentId = parentId;
        this.content = content;
        this.level = level;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("user_id", "" + userId));
        list.add(new BasicNameValuePair("ziku_id", "" + zikuId));
        list.add(new BasicNameValuePair("parent_id", "" + parentId));
        list.add(new BasicNameValuePair("content", content));
        list.add(new BasicNameValuePair("level", "" + level));
        list.add(new BasicNameValuePair("state", "" + state));
        // The request returns synchronously, so run blocks for the whole round trip and belongs on
        // a worker thread.
        HttpRequestResult requestResult = HttpClient2.getInstance()
                .request("http://hw.fontsite.example/mobile.php?c=Handziku&a=save_feed", list, true);

        // A null result or one whose isConnectionOk is false counts as a connection failure and
        // skips parsing.
        if (requestResult != null && requestResult.isConnectionOk()) {
            // The log lines here reuse the getFontList wording under FontManager.TAG, so a log
            // search for that label finds both this request and the font-list one.
            Logger.logInfo(FontManager.TAG, "getFontList responseCode:" + requestResult.responseCode);

            // TextUtils.isEmpty treats null and "" alike. Either way the server answered, so
            // success stays true with a null response.
            if (TextUtils.isEmpty(requestResult.result)) {
                Logger.logInfo(FontManager.TAG, "getFontList response:空");
                // With a null callback, the request still goes out and is logged, but no result is
                // delivered.
                if (callback != null) {
                    callback.onCommResponse(true, null);
                }
            } else {
                Logger.logInfo(FontManager.TAG, "getFontList response:" + requestResult.result);
                if (callback != null) {
                    if (requestResult.result != null) {
                        CommRequestResponse tempData = null;
                        // A parse exception is caught and leaves tempData null. Malformed JSON
                        // therefore becomes success with a null response instead of an exception
                        // escaping run.
                        try {
                            tempData = new Gson().fromJson(requestResult.result, CommRequestResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tempData != null) {
                            callback.onCommResponse(true, tempData);
                        } else {
                            callback.onCommResponse(true, null);
                        }
                    } else {
                        callback.onCommResponse(true, null);
                    }
                }
            }
        } else {
            // This is the only branch that reports success as false.
            Logger.logInfo(FontManager.TAG, "getFontList  connection failed");
            if (callback != null) {
                callback.onCommResponse(false, null);
            }
        }
    }

}
