/*
 * Posts a user id, phone number and user type, plus app version and device details, to a binding
 * endpoint, then reports the outcome through a TelBindCallback. The first argument of
 * bindUnbindTelFinished tells whether the connection succeeded, not whether the body parsed. The
 * parsed result is null when the body is empty or Gson cannot map it. The user type is passed back
 * with every outcome, so one callback can tell which request finished.
 */
package com.galvovex.fontcreator.model;

import android.text.TextUtils;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commbean.BindUnbindTelResult;
import com.galvovex.fontcreator.commbean.HttpRequestResult;
import com.galvovex.fontcreator.util.DeviceInfo;
import com.galvovex.fontcreator.util.HttpClient2;
import com.galvovex.fontcreator.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class BindUnbindTelTask implements Runnable {

	private final String userId;
	private final String phone;
	private final String userType;
	private final TelBindCallback callback;
	private final ShareRequestManager owner;

	/**
	 * callback may be null; the request is still sent and its response is only logged.
	 */
	BindUnbindTelTask(ShareRequestManager owner, final String userId, final String phone, final String userType, TelBindCallback callback) {
		this.owner = owner;
		this.userId = userId;
		this.phone = phone;
		this.userType = userType;
		this.callback = callback;
	}

	@Override
	public void run() {
		String url = "http://api.fontservice.example/mobile.php?c=Users&a=s_binding";

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("user_id", userId));
		nvpList.add(new BasicNameValuePair("user_phone", phone));
		nvpList.add(new BasicNameValuePair("user_type", userType));
		// clientSW, ptype and sys carry the app version and device build details, and every task
		// in this group sends them.
		nvpList.add(new BasicNameValuePair("clientSW", UiUtil.getAppVersion(MainApplication.getInstance())));
		nvpList.add(new BasicNameValuePair("ptype", DeviceInfo.getBuildInfo()));
		nvpList.add(new BasicNameValuePair("sys", DeviceInfo.getOsVersionTag()));

		Logger.logError("", "user_id=" + userId);
		Logger.logError("", "user_phone=" + phone);
		Logger.logError("", "user_type=" + userType);

		// post returns the finished result, so run blocks until the server answers and belongs on
		// a worker thread; a null result falls to the else branch.
		HttpRequestResult hrr = HttpClient2.getInstance().post(url, nvpList, true);
		if(hrr != null && hrr.isConnectionOk()) {
			Logger.logInfo("", "bindUnbindTel responseCode:" + hrr.responseCode);

			// An empty body still counts as a valid response: the caller gets true with a null
			// result, the same as for an unparseable body, so a null result alone does not mean
			// failure.
			if(TextUtils.isEmpty(hrr.result)) {
				Logger.logInfo("", "bindUnbindTel response:空");

				if(callback != null)
					callback.bindUnbindTelFinished(true, userType, null);
			} else {
				Logger.logInfo("", "bindUnbindTel response:" + hrr.result);

				if(callback != null) {
					BindUnbindTelResult bind;

					// A parse exception becomes a null result, so the callback is still invoked
					// once.
					try {
						bind = new Gson().fromJson(hrr.result, BindUnbindTelResult.class);
					} catch(Exception e) {
						bind = null;
						e.printStackTrace();
					}

					if(bind != null)
						callback.bindUnbindTelFinished(true, userType, bind);
					else
						callback.bindUnbindTelFinished(true, userType, null);
				}
			}
		} else {

			// Connection failure is reported as false with a null result, with userType still
			// passed.
			if(callback != null) {
				callback.bindUnbindTelFinished(false, userType, null);
			}
		}
	}

}
