/*
 * Receives the result of posting the create info. Only while ActivityStack.containsActivity
 * reports the activity does it hand the three values to PostCreateInfoResultHandler on the UI
 * thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.util.ActivityStack;

class PostCreateInfoListener extends PersonalFontCreateInfoCallback {

	final ActivityPersonalFontCreateGetFont activity;

	PostCreateInfoListener(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.activity = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void onAliyunCreateInfoPosted(boolean paramBoolean1, PersonalFontCreatePostAliyunCreateInfoResult paramPersonalFontCreatePostAliyunCreateInfoResult, boolean paramBoolean2) {
		// When the check fails the result is dropped, so no dialog or toast is raised for that
		// activity.
		if (ActivityStack.containsActivity(this.activity)) {
			this.activity.runOnUiThread(new PostCreateInfoResultHandler(this, paramBoolean1, paramPersonalFontCreatePostAliyunCreateInfoResult, paramBoolean2));
		}
	}
}
