/*
 * Receives list-load results from MainLogic and lets the base MainResultCallback handle them
 * first. It then hands the result to a FontListUpdateRunnable on the UI thread, but only while the
 * activity is still in ActivityStack, so a load that completes after the activity has left the
 * stack never touches its views.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.util.ActivityStack;

class FontListCallback extends MainResultCallback {

	final ActivityMainCreateFontListMine activity;

	FontListCallback(ActivityMainCreateFontListMine activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFontMakingLoaded(boolean result, FontCreating fontCreating, boolean refresh) {
		super.onFontMakingLoaded(result, fontCreating, refresh);

		if (ActivityStack.containsActivity(activity)) {
			activity.runOnUiThread(new FontListUpdateRunnable(this, refresh, result, fontCreating));
		}
	}

}
