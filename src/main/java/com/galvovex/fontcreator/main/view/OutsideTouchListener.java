/*
 * Closes the popup with animation when a touch is lifted above the top edge of the layout_popmenus
 * view. It compares the event's y with that view's getTop value.
 */
package com.galvovex.fontcreator.main.view;

import android.view.MotionEvent;
import android.view.View;

import com.galvovex.fontcreator.R;

class OutsideTouchListener implements View.OnTouchListener {
	final ShowPopupRunnable showRunnable;

	OutsideTouchListener(ShowPopupRunnable showRunnable) {
		this.showRunnable = showRunnable;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int top = showRunnable.builder.popupMenu.contentView.findViewById(R.id.layout_popmenus)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				showRunnable.builder.popupMenu.dismissWithAnimation();
			}
		}
		// Every touch that reaches the content view is consumed, whether or not it closes the
		// popup.
		return true;

	}
}
