/*
 * Fetches new-message counts in the background. It builds a form parameter list, sends it through
 * HttpClient2, and parses the response body with Gson into MessageNewCount. The callback gets
 * (false, null) when the connection fails or no result comes back. It gets (true, null) for an
 * empty or unparseable body, and (true, counts) otherwise. With a null callback the request is
 * still sent and its outcome is only logged.
 */
package com.galvovex.fontcreator.message;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.MessageNewCount;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MessageCountTask implements Runnable {
    final MessageApi owner;

    final int userId;
    /**
     * Sent as info_max; string concatenation turns a null value into the text "null", and the same
     * holds for handzikuIdMax.
     */
    final String infoMax;
    final String handzikuIdMax;

    final MessageCallback callback;

    MessageCountTask(MessageApi owner, int userId, String infoMax, String handzikuIdMax,
                            MessageCallback callback){
        this.owner = owner;
        this.userId = userId;
        this.infoMax = infoMax;
        this.handzikuIdMax = handzikuIdMax;

        this.callback = callback;
    }

    @Override
    public void run() {

        List<NameValuePair> lst = new ArrayList<NameValuePair>();

        // The c and a pair select what the server does, here the count query.
        lst.add(new BasicNameValuePair("c", "Tips"));
        lst.add(new BasicNameValuePair("a", "g_message_count"));
        lst.add(new BasicNameValuePair("user_id", "" + userId));
        lst.add(new BasicNameValuePair("info_max", "" + infoMax));
        lst.add(new BasicNameValuePair("handziku_id_max", "" + handzikuIdMax));
        // Each request also carries the app version, build info and OS version tag.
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
            Logger.logInfo(MessageApi.TAG, "getMessageNewCount responseCode:" + result.responseCode);

            // An empty body counts as connected but without data.
            if (TextUtils.isEmpty(result.result)){
                Logger.logInfo(MessageApi.TAG, "getMessageNewCount response:空");

                if( callback != null ){
                    callback.onMessageNewCount(true, null);
                }
            }else{
                Logger.logInfo(MessageApi.TAG, "getMessageNewCount response:" + result.result);

                if( callback != null ){

                    MessageNewCount messageNewCount = null;
                    // Parse errors are caught and printed, leaving messageNewCount null so the
                    // callback still fires, with null data.
                    try{
                        messageNewCount = new Gson().fromJson(result.result, MessageNewCount.class);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                    if( messageNewCount != null ){
                        callback.onMessageNewCount(true,  messageNewCount);
                    }else{
                        callback.onMessageNewCount(true, null);
                    }

                }
            }


        } else {
            // Also taken when request returns null.
            Logger.logInfo(MessageApi.TAG, "getMessageNewCount  connection failed");
            if( callback != null ){
                callback.onMessageNewCount(false, null);
            }

        }

    }

}
