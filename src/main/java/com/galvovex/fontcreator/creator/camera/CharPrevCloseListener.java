/*
 * Click listener that finishes the character preview activity it was given, whichever view is
 * tapped.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;
import android.view.View.OnClickListener;

class CharPrevCloseListener implements OnClickListener {

	final ActivityPersonalFontCreateCameraCharPrev activity;

	CharPrevCloseListener(ActivityPersonalFontCreateCameraCharPrev activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
