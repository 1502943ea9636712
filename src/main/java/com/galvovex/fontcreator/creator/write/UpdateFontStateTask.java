/*
 * Reports a font's state to the server through one of two endpoints chosen by isPhoto. It hands
 * the parsed PersonalFontCreatePostAliyunCreateInfoResult to onAliyunCreateInfoPosted. Every
 * request carries ziku_id, user_id, level and the device tags. Only the non-photo path adds the
 * name, writing data, count, size, step and is_copy. Signing, empty-body and failure handling
 * match the other requests: false only without a connected result, and true with null for an empty
 * or unparseable body.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class UpdateFontStateTask implements Runnable {
	final FontCreateStatusManager service;
    final int zikuId;
    final int userId;
    final int level;
    /**
     * Decides both the extra pairs and the URL: true sends the short form to update_photostate,
     * false sends the full form to update_zikustate.
     */
    final boolean isPhoto;
    final String zikuName;
    final String userWrite;
    final int completeCount;
    final String size;
    final int step;
    final PersonalFontCreateInfoCallback callback;
    /**
     * Not read by run; it is passed back as the third argument of every onAliyunCreateInfoPosted
     * call.
     */
    final boolean flag;

    UpdateFontStateTask(FontCreateStatusManager paramFontCreateStatusManager, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean1, String paramString1, String paramString2, int paramInt4, String paramString3, int paramInt5, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback, boolean paramBoolean2)
    {
        this.service = paramFontCreateStatusManager;
    	this.zikuId = paramInt1;
    	this.userId = paramInt2;
    	this.level = paramInt3;
    	this.isPhoto = paramBoolean1;
        this.zikuName = paramString1;
        this.userWrite = paramString2;
        this.completeCount = paramInt4;
        this.size = paramString3;
        this.step = paramInt5;
        this.callback = paramPersonalFontCreateInfoCallback;
        this.flag = paramBoolean2;
    }

    @Override
    public void run() {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(new BasicNameValuePair("ziku_id", this.zikuId+""));
        localArrayList.add(new BasicNameValuePair("user_id", this.userId+""));
        localArrayList.add(new BasicNameValuePair("level", this.level+""));
        localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
        localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
        localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
        // When isPhoto is true, zikuName, userWrite, completeCount, size and step are ignored even
        // if set. On the other path, is_copy is always the literal "1".
        if (!this.isPhoto) {
            localArrayList.add(new BasicNameValuePair("ziku_name", this.zikuName));
            localArrayList.add(new BasicNameValuePair("user_write", this.userWrite));
            localArrayList.add(new BasicNameValuePair("complete_count", this.completeCount+""));
            localArrayList.add(new BasicNameValuePair("size", this.size));
            localArrayList.add(new BasicNameValuePair("step", this.step+""));
            localArrayList.add(new BasicNameValuePair("is_copy", "1"));
        }
        // The token ignores isPhoto and level. It is encode(userId + encode(osTag + t) + zikuId),
        // the same rule as the upload-path and upload-info requests, so both endpoints here share
        // one signature.
        String str1 = TimeUtil.nowMillis() + "";
        String str2 = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + str1);
        String str3 = PasswordEncoder.encode(this.userId + str2 + this.zikuId);
        localArrayList.add(new BasicNameValuePair("t", "" + str1));
        localArrayList.add(new BasicNameValuePair("token", str3));
        // Starts as null, so the one result check below covers whichever endpoint was called.
        HttpRequestResult localHttpRequestResult = null;
        if (this.isPhoto) {
            localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php?c=Handziku&a=update_photostate", localArrayList, true);
        }
        else {
            localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php?c=Handziku&a=update_zikustate", localArrayList, true);
        }
        if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
            Logger.logInfo("LogicPersonalFont", "getCreatedFontInfoFromServer responseCode:" + localHttpRequestResult.responseCode);
            // An empty body from either endpoint is reported as true with a null result.
            if (TextUtils.isEmpty(localHttpRequestResult.result)) {
                Logger.logInfo("LogicPersonalFont", "getCreatedFontInfoFromServer response:空");
                if (this.callback != null) {
                    this.callback.onAliyunCreateInfoPosted(true, null, this.flag);
                }
            }
            else {
                Logger.logInfo("LogicPersonalFont", "getBgpicFromServer response:" + localHttpRequestResult.result);
                if (this.callback != null) {
                    PersonalFontCreatePostAliyunCreateInfoResult localPersonalFontCreatePostAliyunCreateInfoResult = null;
                    // A parse failure is caught and leaves the result null, which reaches the same
                    // true-with-null call as an empty body.
                    try
                    {
                    	localPersonalFontCreatePostAliyunCreateInfoResult = new Gson().fromJson(localHttpRequestResult.result, PersonalFontCreatePostAliyunCreateInfoResult.class);
                    }
                    catch (Exception e)
                    {
                   		e.printStackTrace();
                    }
                    if (localPersonalFontCreatePostAliyunCreateInfoResult != null) {
                        this.callback.onAliyunCreateInfoPosted(true, localPersonalFontCreatePostAliyunCreateInfoResult, this.flag);
                        return;
                    }
                    this.callback.onAliyunCreateInfoPosted(true, null, this.flag);
                    return;
                }
            }
        }
        else if (this.callback != null) {
            this.callback.onAliyunCreateInfoPosted(false, null, this.flag);
        }
    }
}
