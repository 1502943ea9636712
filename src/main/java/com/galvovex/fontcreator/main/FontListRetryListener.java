/*
 * Retry button handler that reruns a full reload of the font list, showing the loading screen
 * again while the request runs.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

class FontListRetryListener implements View.OnClickListener {

	final ActivityMainCreateFontListMine activity;

	FontListRetryListener(ActivityMainCreateFontListMine activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList(true);
	}

}
