/*
 * Receives the status reply for the writing screen and, only while that screen is still on the
 * activity stack, hands the reply to an AliyunStatusTask run on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunStatusCallback2 extends PersonalFontCreateInfoCallback {
	final ActivityPersonalFontCreateWriting writing;

	AliyunStatusCallback2(ActivityPersonalFontCreateWriting writing) {
		this.writing = writing;
	}

	@Override
	public void onAliyunStatusReceived(boolean success, PersonalFontCreateGetAliyunStatusResult result, boolean showError) {
		// Replies that arrive after the screen has left the stack are dropped.
		if (ActivityStack.containsActivity(writing)) {
			writing.runOnUiThread(new AliyunStatusTask(this, success, result, showError));
		}
	}
}
