/*
 * Routes a tapped font row to the camera or the writing path, chosen by the item's method.
 */
package com.galvovex.fontcreator.main.view;

import android.view.View;

import com.galvovex.fontcreator.commbean.FontCreatingItem;

class MineFontClickListener implements View.OnClickListener {
	final MainCreateMineView mineView;
	final FontCreatingItem fontItem;

	MineFontClickListener(MainCreateMineView view, FontCreatingItem item) {
		this.mineView = view;
		this.fontItem = item;
	}

	@Override
	public void onClick(View v) {
		// Method 1 opens the camera path; every other value, including 0, opens the writing path.
		if (fontItem.getMethod() == 1) {
			mineView.openCameraFont(fontItem);
		} else {
			mineView.openWritingFont(fontItem);
		}
	}
}
