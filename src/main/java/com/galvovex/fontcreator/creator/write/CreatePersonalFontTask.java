/*
 * Sends a request asking the server to create a personal font, then reports the outcome through
 * PersonalFontCreateInfoCallback. The run method builds form pairs from the constructor values,
 * adds the app version and device tags, and signs them with a time-based token. It then posts them
 * through HttpClient2 and parses the reply with Gson. The callback's first argument says whether a
 * connected result came back. Its second is the parsed reply, or null when the body is empty or
 * cannot be parsed. The FontCreateStatusManager reference is stored but never read by run.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class CreatePersonalFontTask implements Runnable {
	final FontCreateStatusManager service;
	final String zikuName;
	final int userId;
	final String zikuType;
	final String brushWidth;
	final String brushType;
	final String styleId;
	final String mode;
	/**
	 * May be null; every branch checks it before calling, so a null callback makes the request
	 * fire-and-forget with no parsing.
	 */
	final PersonalFontCreateInfoCallback callback;

	CreatePersonalFontTask(FontCreateStatusManager paramFontCreateStatusManager, String paramString1, int paramInt, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback) {
		this.service = paramFontCreateStatusManager;
		this.zikuName = paramString1;
		this.userId = paramInt;
		this.zikuType = paramString2;
		this.brushWidth = paramString3;
		this.brushType = paramString4;
		this.styleId = paramString5;
		this.mode = paramString6;
		this.callback = paramPersonalFontCreateInfoCallback;
	}

	@Override
	public void run() {
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("ziku_name", this.zikuName));
		localArrayList.add(new BasicNameValuePair("user_id", this.userId + ""));
		localArrayList.add(new BasicNameValuePair("ziku_type", this.zikuType));
		localArrayList.add(new BasicNameValuePair("brush_width", this.brushWidth));
		localArrayList.add(new BasicNameValuePair("brush_type", this.brushType));
		localArrayList.add(new BasicNameValuePair("style_id", this.styleId));
		localArrayList.add(new BasicNameValuePair("mode", this.mode));
		localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
		// The token takes two rounds of PasswordEncoder.encode: first over the OS tag followed by
		// the millisecond timestamp, then over userId, that hash and styleId joined as text. For
		// example, userId 42 and styleId "7" give encode("42" + str2 + "7"). The same timestamp
		// string goes out as "t", so the server can repeat the computation.
		String str1 = TimeUtil.nowMillis() + "";
		String str2 = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + str1);
		String str3 = PasswordEncoder.encode(this.userId + str2 + this.styleId);
		localArrayList.add(new BasicNameValuePair("t", "" + str1));
		localArrayList.add(new BasicNameValuePair("token", str3));
		HttpRequestResult localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php?c=Handziku&a=s_ziku", localArrayList, true);
		if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
			Logger.logInfo("LogicPersonalFont", "createPersonalFont responseCode:" + localHttpRequestResult.responseCode);
			// An empty body still counts as connected: the callback gets true with a null
			// response, so "no data" and "no connection" differ only in the first argument.
			if (TextUtils.isEmpty(localHttpRequestResult.result)) {
				Logger.logInfo("LogicPersonalFont", "createPersonalFont response:空");
				if (this.callback != null) {
					this.callback.onCreateFontRequest(true, null);
				}
			} else {
				if (this.callback != null) {
					Logger.logInfo("LogicPersonalFont", "createPersonalFont response:" + localHttpRequestResult.result);
					CreatePersonalFontRequestResponse response=null;
					// Parse errors are caught and printed, so a malformed body ends in the same
					// true-with-null callback as an empty one.
					try {
						response = new Gson().fromJson(localHttpRequestResult.result, CreatePersonalFontRequestResponse.class);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if (response != null) {
						this.callback.onCreateFontRequest(true, response);
						return;
					}
					this.callback.onCreateFontRequest(true, null);
					return;
				}
			}
		} else if (this.callback != null) {
			this.callback.onCreateFontRequest(false, null);
		}
	}
}
