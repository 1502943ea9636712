/*
 * Runs on a pool thread. It posts the user id with the app version, build and OS tags to the
 * detail endpoint and parses the JSON body into PersonalDetailInfo with Gson. A connection failure
 * reports (false, null), an empty or unparsable body reports (true, null), and a parsed body
 * reports (true, info). PersonalDetailRunnable treats every null result as a failure.
 */
package com.galvovex.fontcreator.personal;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonalDetailRequestTask implements Runnable {
	final PersonalLogic logic;
	final int userId;
	final PersonalCallback requestCallback;

	PersonalDetailRequestTask(PersonalLogic personalLogic, int userId, PersonalCallback callback) {
		this.logic = personalLogic;
		this.userId = userId;
		this.requestCallback = callback;
	}

	@Override
	public void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user_id", userId + ""));
		nameValuePairs.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		nameValuePairs.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		nameValuePairs.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

		HttpRequestResult rst = HttpClient2.getInstance().request("http://hw.service.example/mobile.php?c=Users&a=g_persondetail", nameValuePairs, true);
		// A null result or failed connection is the only case reported as not succeeded.
		if (rst == null || !rst.isConnectionOk()) {
			Logger.logInfo(PersonalLogic.TAG, "getPersonalDetailInfo  connection failed");
			if (requestCallback != null) {
				requestCallback.onPersonalDetailResult(false, null);
			}
			return;
		}

		Logger.logInfo(PersonalLogic.TAG, "getPersonalDetailInfo responseCode:" + rst.responseCode);
		// An empty body still counts as a completed request, just with no data.
		if (TextUtils.isEmpty(rst.result)) {
			Logger.logInfo(PersonalLogic.TAG, "getPersonalDetailInfo response:空");
			if (requestCallback != null) {
				requestCallback.onPersonalDetailResult(true, null);
			}
			return;
		}
		Logger.logInfo(PersonalLogic.TAG, "getPersonalDetailInfo response:" + rst.result);
		// Without a callback the request is still sent, but parsing is skipped because nobody
		// would receive the result.
		if (requestCallback != null) {
			PersonalDetailInfo infoObj = null;
			// Gson errors are caught so malformed JSON becomes a null result and does not end the
			// pool thread with an exception.
			try {
				infoObj = new Gson().fromJson(rst.result, PersonalDetailInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (infoObj != null) {
				requestCallback.onPersonalDetailResult(true, infoObj);
			} else {
				requestCallback.onPersonalDetailResult(true, null);
			}
		}
	}
}
