/*
 * Shows the outcome of a verification-code request on the phone screen. A complete result is only
 * logged. Otherwise the sending flag is set and the thrown error is turned into a short toast.
 */
package com.galvovex.fontcreator.creator.write;

import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.mob.tools.utils.R;
import com.galvovex.fontcreator.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SmsErrorTask implements Runnable {
	final ActivityPhoneInfo activity;
	final int event;
	final Object data;

	SmsErrorTask(ActivityPhoneInfo activity, int event, Object data) {
		this.activity = activity;
		this.event = event;
		this.data = data;
	}

	@Override
	public void run() {
		if (event == SMSSDK.RESULT_COMPLETE) {
			Logger.logError("OauthSecondActivity", "result == SMSSDK.RESULT_COMPLETE");
		} else {
			activity.sending = true;
			((Throwable) data).printStackTrace();
			Throwable throwable = (Throwable) data;
			try {
				// The error message is parsed as JSON. A non-empty detail field is shown and ends
				// the task, while invalid JSON is logged and falls through to the generic
				// network-error string.
				JSONObject object = new JSONObject(String.valueOf(throwable.getMessage()));
				String des = object.optString("detail");
				if (!TextUtils.isEmpty(des)) {
					Toast.makeText(activity, des, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				SMSLog.getInstance().w(e);
			}
			// The string is looked up by name at runtime; a result of zero or less shows no toast.
			int resId = R.getStringRes(activity, "smssdk_network_error");
			if (resId > 0) {
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
