/*
 * Keeps ActivityMain.isAnimating true from the start of an animation until its end so ActivityMain
 * can tell one is running; repeats change nothing.
 */
package com.galvovex.fontcreator.main;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {

	final ActivityMain mainActivity;

	MainAnimationListener(ActivityMain mainActivity) {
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
	}

}
