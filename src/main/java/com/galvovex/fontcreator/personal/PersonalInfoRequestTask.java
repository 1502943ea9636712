/*
 * Runs on a pool thread and fetches PersonalInfo. Unlike the detail task, it sends controller and
 * action as form fields, repeats the id as get_user_id, and adds a timestamp and a derived token.
 * It reports through onPersonalInfoResult with the same outcomes: connection failure (false,
 * null), empty or unparsable body (true, null), parsed body (true, info).
 */
package com.galvovex.fontcreator.personal;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonalInfoRequestTask implements Runnable {
	final PersonalLogic logic;
	final int userId;
	final PersonalCallback requestCallback;

	PersonalInfoRequestTask(PersonalLogic personalLogic, int userId, PersonalCallback callback) {
		this.logic = personalLogic;
		this.userId = userId;
		this.requestCallback = callback;
	}

	@Override
	public void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("c", "Users"));
		nameValuePairs.add(new BasicNameValuePair("a", "guserdetail"));
		nameValuePairs.add(new BasicNameValuePair("get_user_id", userId + ""));
		nameValuePairs.add(new BasicNameValuePair("user_id", userId + ""));
		nameValuePairs.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		nameValuePairs.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		nameValuePairs.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
		// The current time in milliseconds as a decimal string, sent as "t" and mixed into the
		// token so each request carries different values.
		String t = System.currentTimeMillis() + "";
		// Nested encoding: for user id 7, OS tag "X" and time "T", the inner call encodes "XT",
		// and the outer call encodes "7" followed by that result; the id is joined as text, not
		// added.
		String tk = PasswordEncoder.encode(userId + PasswordEncoder.encode(DeviceInfo.getOsVersionTag() + t));
		nameValuePairs.add(new BasicNameValuePair("t", t));
		nameValuePairs.add(new BasicNameValuePair("token", tk));

		HttpRequestResult rst = HttpClient2.getInstance().request("http://hw.service.example/mobile.php", nameValuePairs, false);
		if (rst == null || !rst.isConnectionOk()) {
			Logger.logInfo(PersonalLogic.TAG, "getPersonalInfo  connection failed");
			if (requestCallback != null) {
				requestCallback.onPersonalInfoResult(false, null);
			}
			return;
		}
		Logger.logInfo(PersonalLogic.TAG, "getPersonalInfo responseCode:" + rst.responseCode);
		// An empty body counts as a completed request with no data, as in the detail task.
		if (TextUtils.isEmpty(rst.result)) {
			Logger.logInfo(PersonalLogic.TAG, "getPersonalInfo response:空");
			if (requestCallback != null) {
				requestCallback.onPersonalInfoResult(true, null);
			}
			return;
		}
		Logger.logInfo(PersonalLogic.TAG, "getPersonalInfo response:" + rst.result);
		if (requestCallback != null) {
			PersonalInfo infoObj = null;
			try {
				// Parse errors are swallowed, so malformed JSON reaches the callback as (true,
				// null).
				infoObj = new Gson().fromJson(rst.result, PersonalInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (infoObj != null) {
				requestCallback.onPersonalInfoResult(true, infoObj);
			} else {
				requestCallback.onPersonalInfoResult(true, null);
			}
		}
	}
}
