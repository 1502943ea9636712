/*
 * Writes the loaded font count into MineFragment's fontCountText on the UI thread, after
 * FontCountCallback posts it.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontNum;

class FontCountUpdater implements Runnable {
	final FontCountCallback outer;
	final boolean success;
	final FontNum count;

	FontCountUpdater(FontCountCallback outer, boolean success, FontNum count) {
		this.outer = outer;
		this.success = success;
		this.count = count;
	}

	@Override
	public void run() {
		// A failed request or a missing count shows 0个; for example, a count of 5 shows 5个.
		if (success && count != null) {
			outer.task.fragment.fontCountText.setText(count.getCount() + "个");
		} else {
			outer.task.fragment.fontCountText.setText("0个");
		}
	}
}
