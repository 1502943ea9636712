/*
 * Forwards a personal detail result to ActivityPersonalFontCreateGetFont by posting
 * PersonalInfoResultRunnable to its UI thread after the base handling, and drops the result if
 * that activity is no longer in ActivityStack.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalDetailCallback extends PersonalCallback {
	PersonalDetailCallback(ActivityPersonalFontCreateGetFont activity) {
		super();
		this.activity = activity;
	}

	final ActivityPersonalFontCreateGetFont activity;
	@Override
	public void onPersonalDetailResult(boolean isSuccess,
			final PersonalDetailInfo result) {
		super.onPersonalDetailResult(isSuccess, result);
		if (ActivityStack.containsActivity(activity)) {
			activity.runOnUiThread(new PersonalInfoResultRunnable(this, isSuccess, result));
		}

	}

}
