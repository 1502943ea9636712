/*
 * Hands background request results to ActivityPersonal. Each override first calls the base
 * PersonalCallback behaviour, then, only while the activity is still held in ActivityStack, posts
 * a Runnable to its UI thread. onResponse goes to UploadResultRunnable and onPersonalDetailResult
 * to PersonalDetailRunnable.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.util.ActivityStack;

class ActivityPersonalCallback extends PersonalCallback {

	final ActivityPersonal personalActivity;

	ActivityPersonalCallback(ActivityPersonal activityPersonal) {
		this.personalActivity = activityPersonal;
	}

	@Override
	public void onResponse(final boolean succeeded, final CommRequestResponse response) {
		super.onResponse(succeeded, response);
		// Results for a screen no longer in ActivityStack are dropped, so no dialog or view update
		// targets a closed activity.
		if (ActivityStack.containsActivity(personalActivity)) {// 避免界面可能于后台未完成请求时更换==
			personalActivity.runOnUiThread(new UploadResultRunnable(this, succeeded, response));
		}
	}

	@Override
	public void onPersonalDetailResult(final boolean succeeded, final PersonalDetailInfo result) {
		super.onPersonalDetailResult(succeeded, result);

		if (ActivityStack.containsActivity(personalActivity)) {// 避免界面可能于后台未完成请求时更换==
			personalActivity.runOnUiThread(new PersonalDetailRunnable(this, succeeded, result));
		}
	}

}
