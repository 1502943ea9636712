/*
 * Receives the font-count result and posts a FontCountUpdater to the UI thread of the fragment's
 * activity.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontNum;
import com.galvovex.fontcreator.util.ActivityStack;

class FontCountCallback extends MainResultCallback {
	final FontCountLoader task;

	FontCountCallback(FontCountLoader task) {
		this.task = task;
	}

	@Override
	public void onFontNumLoaded(boolean success, FontNum num) {
		super.onFontNumLoaded(success, num);
		// Nothing is posted once the activity has left ActivityStack, so the views of a closed
		// screen are not touched.
		if (!ActivityStack.containsActivity(task.fragment.getActivity())) {
			return;
		}
		task.fragment.getActivity().runOnUiThread(
				new FontCountUpdater(this, success, num));
	}
}
