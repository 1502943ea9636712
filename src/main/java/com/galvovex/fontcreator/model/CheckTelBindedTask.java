/*
 * Asks a phone-binding endpoint about one phone number and reports the parsed TelCheckResult
 * through TelBindCallback.checkTelBindedFinished. Besides the phone and device fields it sends a
 * token and the time string t, and both are built from a single clock reading. The callback's
 * boolean means the connection succeeded; its result is null for an empty or unparseable body.
 */
package com.galvovex.fontcreator.model;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.commbean.TelCheckResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.PasswordEncoder;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CheckTelBindedTask implements Runnable {

	private final String phone;
	private final TelBindCallback callback;
	private final ShareRequestManager owner;

	CheckTelBindedTask(ShareRequestManager owner, String phone, TelBindCallback callback) {
		this.owner = owner;
		this.phone = phone;
		this.callback = callback;
	}

	@Override
	public void run() {
		String url = "http://api.fontservice.example/mobile.php?c=Users&a=g_phonebind";

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("user_phone", phone));
		nvpList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		nvpList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		nvpList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));
		// The clock is read once and the value is reused for both the token and the t field, so
		// the two always match; reading it twice could make them differ.
		String currentTime = System.currentTimeMillis() + "";
		// The token nests two encodings: the time string is encoded first and placed between the
		// phone and the OS version tag, then the whole concatenation is encoded again.
		String token = PasswordEncoder.encode(phone +
				PasswordEncoder.encode(currentTime) +
				DeviceInfo.getOsVersionTag());
		nvpList.add(new BasicNameValuePair("token", token));
		nvpList.add(new BasicNameValuePair("t", currentTime));

		HttpRequestResult hrr = HttpClient2.getInstance().post(url, nvpList, true);
		if(hrr != null && hrr.isConnectionOk()) {
			Logger.logInfo("", "checkTelBinded responseCode:" + hrr.responseCode);
			// An empty body reports true with a null result, the same as a body Gson cannot parse.
			if(TextUtils.isEmpty(hrr.result)) {
				Logger.logInfo("", "checkTelBinded response:空");

				if (callback != null) {
					callback.checkTelBindedFinished(true, null);
				}
			} else {
				Logger.logInfo("", "checkTelBinded response:" + hrr.result);

				if (callback != null) {
					// tel starts as null, so a Gson exception leaves it null and the callback
					// still runs once with true.
					TelCheckResult tel = null;
					try {
						tel = new Gson().fromJson(hrr.result, TelCheckResult.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (tel != null) {
						callback.checkTelBindedFinished(true, tel);
					} else {
						callback.checkTelBindedFinished(true, null);
					}
				}
			}
		} else {
			// A null result or a failed connection reports false.
			if(callback != null) {
				callback.checkTelBindedFinished(false, null);
			}
		}
	}

}
