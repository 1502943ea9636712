/*
 * Click handler that calls ActivityMain.toggleFontLibMenu(false) on every click, whichever view
 * was clicked.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

	final ActivityMain mainActivity;

	MainRefreshClickListener(ActivityMain mainActivity) {
		this.mainActivity = mainActivity;

	}

	@Override
	public void onClick(View v) {
		mainActivity.toggleFontLibMenu(false);

	}

}
