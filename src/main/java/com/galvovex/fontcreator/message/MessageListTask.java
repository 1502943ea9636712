/*
 * Fetches one page of messages in the background, bounded by idMax and idMin. It sends the request
 * through HttpClient2 and parses the body with Gson into MessageList. The callback receives
 * isRefresh unchanged with every outcome. It gets (false, null) when the connection fails or no
 * result comes back, (true, null) for an empty or unparseable body, and (true, list) otherwise.
 * With a null callback the request is still sent and its outcome is only logged.
 */
package com.galvovex.fontcreator.message;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.MessageList;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MessageListTask implements  Runnable{
    final MessageApi owner;
    /**
     * Never sent to the server; only echoed back so the callback knows whether to replace or
     * append.
     */
    final boolean isRefresh;

    final int userId;
    final String idMax;
    final String idMin;

    final MessageCallback callback;

    MessageListTask(MessageApi owner, int userId, String idMax, String idMin,
                                     MessageCallback callback, boolean isRefresh){
        this.owner = owner;
        this.userId = userId;
        this.idMax = idMax;
        this.idMin = idMin;
        this.callback = callback;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {


        List<NameValuePair> lst = new ArrayList<NameValuePair>();

        lst.add(new BasicNameValuePair("c", "Tips"));
        lst.add(new BasicNameValuePair("a", "g_msg"));
        lst.add(new BasicNameValuePair("user_id", "" + userId));
        // A null idMax or idMin is sent as the text "null" because of string concatenation.
        lst.add(new BasicNameValuePair("id_max", "" + idMax));
        lst.add(new BasicNameValuePair("id_min", "" + idMin));
        lst.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        lst.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        lst.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));


        //请求数据
        HttpClient2 httpClient2 = HttpClient2.getInstance();
        // The result is returned directly, so the request runs on whatever thread executes this
        // task.
        HttpRequestResult result = httpClient2.request("http://api.example/mobile.php", lst, false);

        //解析数据
        if (result != null && result.isConnectionOk()) {
            //连接成功
            Logger.logInfo(MessageApi.TAG, "getMessageList responseCode:" + result.responseCode);

            // An empty body counts as connected but without data.
            if (TextUtils.isEmpty(result.result)){
                Logger.logInfo(MessageApi.TAG, "getMessageList response:空");

                if( callback != null ){
                    callback.onMessageList(true, null, isRefresh);
                }
            }else{
                Logger.logInfo(MessageApi.TAG, "getMessageList response:" + result.result);

                if( callback != null ){
                    MessageList messageList = null;
                    // Parse errors are caught and printed, leaving messageList null so the
                    // callback still fires, with null data.
                    try{
                        messageList = new Gson().fromJson(result.result, MessageList.class);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    if( messageList != null ){
                        callback.onMessageList(true,  messageList, isRefresh);
                    }else{
                        callback.onMessageList(true, null, isRefresh);
                    }
                }
            }


        } else {
            // Also taken when request returns null.
            Logger.logInfo(MessageApi.TAG, "getMessageList  connection failed");
            if( callback != null ){
                callback.onMessageList(false, null, isRefresh);
            }

        }

    }

}
