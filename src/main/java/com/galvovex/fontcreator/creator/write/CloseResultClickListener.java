/*
 * Click handler that sets result code 10003 on the preview activity and then finishes it, so the
 * caller receives that code.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

class CloseResultClickListener implements View.OnClickListener {

	final ActivityPersonalFontCreatePreview preview;

	CloseResultClickListener(ActivityPersonalFontCreatePreview activityPersonalFontCreatePreview) {
		this.preview = activityPersonalFontCreatePreview;
	}

	@Override
	public void onClick(View paramView) {
		preview.setResult(10003);
		preview.finish();
	}
}
