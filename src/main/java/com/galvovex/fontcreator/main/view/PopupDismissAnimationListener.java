/*
 * Sets dismissAnimated to true while the dismiss animation runs. It clears the flag when the
 * animation ends, just before the popup is actually dismissed.
 */
package com.galvovex.fontcreator.main.view;

import android.view.animation.Animation;

class PopupDismissAnimationListener implements Animation.AnimationListener {
	final PopupMenu popupMenu;
	PopupDismissAnimationListener(PopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	public void onAnimationEnd(Animation animation) {
		popupMenu.dismissAnimated=false;
		popupMenu.dismiss();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		popupMenu.dismissAnimated=true;
	}

}
