package com.galvovex.fontcreator.main;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
        final ActivityMain activity;

        HideAnimationListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
		public void onAnimationStart(Animation animation) {
            this.activity.isAnimating = true;
        }

        @Override
		public void onAnimationEnd(Animation animation) {
            this.activity.isAnimating = false;
            // The menu is set to GONE only when the hide animation ends, so it stays visible
            // while the animation plays.
            this.activity.addFontMenu.setVisibility(View.GONE);
        }

        @Override
		public void onAnimationRepeat(Animation animation) {
        }
    }
