/*
 * Receives the check of whether a phone number is already bound. It calls the base handler first,
 * then passes the outcome to TelCheckResultTask on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.TelCheckResult;
import com.galvovex.fontcreator.model.TelBindCallback;

class TelCheckCallback extends TelBindCallback {
	final ActivityPhoneInfo activity;

	TelCheckCallback(ActivityPhoneInfo activity) {
		this.activity = activity;
	}

	@Override
	public void checkTelBindedFinished(boolean success, TelCheckResult result) {
		super.checkTelBindedFinished(success, result);
		activity.runOnUiThread(new TelCheckResultTask(this, success, result));
	}
}
