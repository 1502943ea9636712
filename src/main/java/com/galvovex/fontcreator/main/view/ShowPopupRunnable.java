/*
 * Sets the PopupMenu up as a focusable window that is full width and as tall as its content, with
 * a fully transparent background. It installs the outside-touch dismiss listener, shows the popup,
 * then starts the show animation.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

class ShowPopupRunnable implements Runnable {
	final MenuItemsBuilder builder;

	ShowPopupRunnable(MenuItemsBuilder builder) {
		this.builder = builder;
	}

	public void run() {
		builder.popupMenu.setContentView(builder.popupMenu.contentView);
		builder.popupMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		builder.popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		builder.popupMenu.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		builder.popupMenu.setBackgroundDrawable(dw);
		builder.popupMenu.contentView.setOnTouchListener(new OutsideTouchListener(this));

		((Activity) builder.popupMenu.context).getWindow().getDecorView();

		// The decor view only anchors the window. Bottom and horizontal-center gravity with zero
		// offsets place the popup at the bottom middle of the screen.
		builder.popupMenu.showAtLocation(
				((Activity) builder.popupMenu.context).getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		builder.popupMenu.showAnimation();
	}
}
