/*
 * When the show animation ends, switches the popup to the style_popmenu animation style and
 * applies it with update. It then makes the background view visible and fades it from 10% to full
 * opacity over 200 ms.
 */
package com.galvovex.fontcreator.main.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.galvovex.fontcreator.R;

class PopupShowAnimationListener implements Animation.AnimationListener {
	final PopupMenu popupMenu;
	PopupShowAnimationListener(PopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	public void onAnimationEnd(Animation animation) {
		popupMenu.setAnimationStyle(R.style.style_popmenu);
		popupMenu.update();
		popupMenu.contentView.findViewById(R.id.view_popup_back).setVisibility(View.VISIBLE);
		
		// 背景变暗
		AlphaAnimation alphaAnima = new AlphaAnimation(0.1f, 1.0f);
		alphaAnima.setDuration(200);
		// fillAfter keeps the background at full opacity after the fade, instead of reverting to
		// its pre-animation state.
		alphaAnima.setFillAfter(true);
		popupMenu.contentView.findViewById(R.id.view_popup_back).startAnimation(alphaAnima);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
