/*
 * Same isAnimating bookkeeping, but for the hide animation. When it ends, the flag clears and
 * fontLibMenu is set to GONE, so the menu disappears only after the animation has finished
 * playing.
 */
package com.galvovex.fontcreator.main;

import android.view.View;
import android.view.animation.Animation;

class MainHideAnimationListener implements Animation.AnimationListener {

	final ActivityMain mainActivity;

	MainHideAnimationListener(ActivityMain mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mainActivity.isAnimating = true;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mainActivity.isAnimating = false;
		mainActivity.fontLibMenu.setVisibility(View.GONE);
	}

}
