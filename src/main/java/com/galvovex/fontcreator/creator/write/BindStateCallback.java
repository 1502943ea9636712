/*
 * Relays the phone-binding state result to ActivityAgreementJumpPhoneNumber: after the base
 * handling it posts BindStateCheckTask to the UI thread, but only while that activity is still in
 * ActivityStack, so a closed screen receives nothing.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.UserTelBindStateResult;
import com.galvovex.fontcreator.model.TelBindCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class BindStateCallback extends TelBindCallback {
	BindStateCallback(ActivityAgreementJumpPhoneNumber activity) {
		super();
		this.activity = activity;
	}

	final ActivityAgreementJumpPhoneNumber activity;

	@Override
	public void getUserBindedTelFinished(boolean success, final UserTelBindStateResult result) {
		super.getUserBindedTelFinished(success, result);
		if (ActivityStack.containsActivity(activity)) {
			activity.runOnUiThread(new BindStateCheckTask(this, success, result));
		}
	}
}
