/*
 * Keeps ActivityMain.isAnimating true only between the start and the end of the animation it is
 * attached to, so other code reading the flag can tell one is running; repeats leave it unchanged.
 */
package com.galvovex.fontcreator.main;

import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
        final ActivityMain activity;

        MenuAnimationListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
		public void onAnimationStart(Animation animation) {
            activity.isAnimating = true;
        }

        @Override
		public void onAnimationEnd(Animation animation) {
            activity.isAnimating = false;
        }

        @Override
		public void onAnimationRepeat(Animation animation) {
        }
    }
