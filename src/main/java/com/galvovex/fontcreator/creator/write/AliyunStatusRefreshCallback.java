/*
 * Receives a status reply for the writing screen and, only while that screen is on the activity
 * stack, runs an AliyunStatusRefreshTask with it on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunStatusRefreshCallback extends PersonalFontCreateInfoCallback {
	final ActivityPersonalFontCreateWriting writing;

	AliyunStatusRefreshCallback(ActivityPersonalFontCreateWriting writing) {
		this.writing = writing;
	}

	@Override
	public void onAliyunStatusReceived(boolean success, PersonalFontCreateGetAliyunStatusResult result, boolean showError) {
		if (ActivityStack.containsActivity(writing)) {
			// showError is not passed on, so the refresh task never shows an error toast.
			writing.runOnUiThread(new AliyunStatusRefreshTask(this, success, result));
		}
	}
}
