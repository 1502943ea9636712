/*
 * Asks the server for storage access credentials and passes the parsed
 * PersonalFontCreateGetAliyunTokenResult to the callback. The controller and action go out as the
 * c and a pairs rather than in the URL. The app version, build and OS tags, a timestamp and a
 * token go with them. The callback receives false only when no connected result comes back. It
 * receives true with null when the body is empty or cannot be parsed.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.TimeUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FetchAliyunTokenTask implements Runnable {
	final FontCreateStatusManager service;
	final PersonalFontCreateInfoCallback callback;

	FetchAliyunTokenTask(FontCreateStatusManager paramFontCreateStatusManager, PersonalFontCreateInfoCallback paramPersonalFontCreateInfoCallback) {
		this.service = paramFontCreateStatusManager;
		this.callback = paramPersonalFontCreateInfoCallback;
	}

	@Override
	public void run() {
		ArrayList localArrayList = new ArrayList();
		 localArrayList.add(new BasicNameValuePair("c", "Sts"));
	     localArrayList.add(new BasicNameValuePair("a", "getAuthToken"));
		localArrayList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		localArrayList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		localArrayList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

	    String t = TimeUtil.nowMillis() + "";
	    localArrayList.add(new BasicNameValuePair("t", t));
	    // Unlike the Handziku requests, no user or font id enters this token. The outer encode
	    // covers the app version, the inner hash and the build info, the same values sent as
	    // clientSW and ptype.
	    String str2 = PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + t );
	    String str3 = PasswordEncoder.encode(UiUtil.getAppVersion(MainApplication.getInstance()) + str2 + DeviceInfo.getBuildInfo());
        localArrayList.add(new BasicNameValuePair("token", str3));

		// The third argument is false here, as in the style fetch that also sends c and a as
		// pairs; the tasks with the action in the URL pass true.
		HttpRequestResult localHttpRequestResult = HttpClient2.getInstance().request("http://app.example/mobile.php", localArrayList, false);
		if ((localHttpRequestResult != null) && (localHttpRequestResult.isConnectionOk())) {
			Logger.logInfo("LogicPersonalFont", "getAliyunTokenFromServer responseCode:" + localHttpRequestResult.responseCode);
			if (TextUtils.isEmpty(localHttpRequestResult.result)) {
				Logger.logInfo("LogicPersonalFont", "getAliyunTokenFromServer response:空");
				if (this.callback != null) {
					this.callback.onAliyunTokenReceived(true, null);
				}
			} else {
				// the response carries access credentials, so only its length is logged
				Logger.logInfo("LogicPersonalFont", "getAliyunTokenFromServer response length:" + localHttpRequestResult.result.length());
				if (this.callback != null) {
					// Gson errors are caught, so a bad body falls through to the true-with-null
					// callback below.
					PersonalFontCreateGetAliyunTokenResult personalFontCreateGetAliyunTokenResult =null;;
					try
					{
						personalFontCreateGetAliyunTokenResult=new Gson().fromJson(localHttpRequestResult.result,PersonalFontCreateGetAliyunTokenResult.class);
						}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (personalFontCreateGetAliyunTokenResult != null) {
						this.callback.onAliyunTokenReceived(true, personalFontCreateGetAliyunTokenResult);
						return;
					}
					this.callback.onAliyunTokenReceived(true, null);
					return;
				}
			}
		} else if (this.callback != null) {
			this.callback.onAliyunTokenReceived(false, null);
		}
	}
}
