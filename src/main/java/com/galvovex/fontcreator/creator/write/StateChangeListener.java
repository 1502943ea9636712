/*
 * Menu listener for the writing screen. Items 1, 3 and 4 redraw the background through
 * initBackground; any other item and the contour toggle do nothing.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commview.CopywritingPopupMenu;

class StateChangeListener implements CopywritingPopupMenu.CopywritingMenuListener {
	final ActivityPersonalFontCreateWriting writing;

	StateChangeListener(ActivityPersonalFontCreateWriting writing) {
		this.writing = writing;
	}

	@Override
	public void onMenuItemSelected(int item) {
		switch (item) {
		case 1:
		case 3:
		case 4:
			writing.initBackground();
			break;
		default:
			break;
		}
	}

	@Override
	public void onContourToggled(boolean on) {
	}
}
