/*
 * Posts a user id with the app and device fields to a user-binding endpoint and reports the parsed
 * UserTelBindStateResult through TelBindCallback.getUserBindedTelFinished. It follows the same
 * path as the other binding tasks. false means the connection failed; true with a null result
 * means the server answered with an empty body or one that Gson could not map.
 */
package com.galvovex.fontcreator.model;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.UserTelBindStateResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CheckUserBindedTelTask implements Runnable {

	private final String userId;
	private final TelBindCallback callback;
	private final ShareRequestManager owner;

	CheckUserBindedTelTask(ShareRequestManager owner, String userId, TelBindCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void run() {
		String url = "http://api.fontservice.example/mobile.php?c=Users&a=g_userbind";

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("user_id", userId));
		nvpList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		nvpList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		nvpList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

		// This call blocks until the response arrives, so run must execute on a worker thread.
		HttpRequestResult hrr = HttpClient2.getInstance().post(url, nvpList, true);
		if (hrr != null && hrr.isConnectionOk()) {
			Logger.logInfo("", "getUserIsBindedTel responseCode:" + hrr.responseCode);
			// An empty body is still a valid response, reported as true with no result.
			if (TextUtils.isEmpty(hrr.result)) {
				Logger.logInfo("", "getUserIsBindedTel response:空");

				if(callback != null)
					callback.getUserBindedTelFinished(true, null);
			} else {
				Logger.logInfo("", "getUserIsBindedTel response:" + hrr.result);

				if(callback != null) {
					UserTelBindStateResult bind;

					// A parse exception is printed and becomes a null result rather than escaping
					// run.
					try {
						bind = new Gson().fromJson(hrr.result, UserTelBindStateResult.class);
					} catch(Exception e) {
						bind = null;
						e.printStackTrace();
					}

					if(bind != null) 
						callback.getUserBindedTelFinished(true, bind);
					else
						callback.getUserBindedTelFinished(true, null);
				}
			}
		} else {
			// No callback is made for a failed connection when callback is null.
			if(callback != null) {
				callback.getUserBindedTelFinished(false, null);
			}
		}
	}

}
