/*
 * Polls the server for the creation state of one font, identified only by ziku_id, and hands the
 * parsed PersonalFontCreateGetAliyunStatusResult to onAliyunStatusReceived. Version and device
 * tags, a timestamp and a token are added before the request is posted. The outcome follows the
 * shared pattern: false only without a connected result, and true with null for an empty or
 * unparseable body. The boolean flag is echoed so each reply carries the value it was started
 * with.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FetchFontCreateStatusTask implements Runnable {
    final FontCreateStatusManager service;
    final int zikuId;
    final PersonalFontCreateInfoCallback callback;
    /**
     * Never read by run; it is handed back as the third argument of every onAliyunStatusReceived
     * call.
     */
    final boolean flag;

    FetchFontCreateStatusTask(FontCreateStatusManager paramFontCreateStatusManager, int paramInt, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback, boolean paramBoolean)
    {
        this.service = paramFontCreateStatusManager;
    	this.zikuId = paramInt;
        this.callback = paramPersonalFontCreateInfoCallback;
        this.flag = paramBoolean;
    }

    @Override
    public void run() {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(new BasicNameValuePair("ziku_id", this.zikuId+""));
        localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        String str1 = TimeUtil.nowMillis() + "";
        String str2 = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + str1);
        // This is the only signed request here that leaves the user id out. The outer encode
        // covers the inner hash followed by zikuId, so zikuId 9 gives encode(str2 + "9"), and the
        // server must check the token the same way.
        String str3 = PasswordEncoder.encode(str2 + this.zikuId);
        localArrayList.add(new BasicNameValuePair("t", "" + str1));
        localArrayList.add(new BasicNameValuePair("token", str3));
        HttpRequestResult localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php?c=Handziku&a=g_zikustate", localArrayList, true);
        if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
            Logger.logInfo("LogicPersonalFont", "getAliyunCreateFontStatusFromServer responseCode:" + localHttpRequestResult.responseCode);
            // An empty body is still a connected result, reported as true with a null status.
            if (TextUtils.isEmpty(localHttpRequestResult.result)) {
                Logger.logInfo("LogicPersonalFont", "getAliyunCreateFontStatusFromServer response:空");
                if (this.callback != null) {
                    this.callback.onAliyunStatusReceived(true, null, this.flag);
                }
            }
            else {
                Logger.logInfo("LogicPersonalFont", "getAliyunCreateFontStatusFromServer response:" + localHttpRequestResult.result);
                if (this.callback != null) {
                    PersonalFontCreateGetAliyunStatusResult localPersonalFontCreateGetAliyunStatusResult =null;;
					// A Gson failure is caught and leaves the result null, which reaches the same
					// true-with-null call as an empty body.
					try
					{
						localPersonalFontCreateGetAliyunStatusResult=new Gson().fromJson(localHttpRequestResult.result,PersonalFontCreateGetAliyunStatusResult.class);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (localPersonalFontCreateGetAliyunStatusResult != null) {
                        this.callback.onAliyunStatusReceived(true, localPersonalFontCreateGetAliyunStatusResult, this.flag);
                        return;
                    }
                    this.callback.onAliyunStatusReceived(true, null, this.flag);
                    return;
                }
            }
        }
        else if (this.callback != null) {
            this.callback.onAliyunStatusReceived(false, null, this.flag);
        }
    }
}
