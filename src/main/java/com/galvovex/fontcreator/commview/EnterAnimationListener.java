/*
 * Runs once the share popup's slide-in animation ends: it switches the window to its normal
 * animation style and fades view_popup_back from 10% to full opacity over 200 ms.
 */
package com.galvovex.fontcreator.commview;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.galvovex.fontcreator.R;

class EnterAnimationListener implements Animation.AnimationListener {
    final SharePopupWindow popup;

    EnterAnimationListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The window is already showing, so update() is needed for the new animation style to take
        // effect now.
        popup.setAnimationStyle(R.style.style_popmenu);
        popup.update();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        // Keeps the view at full opacity once the fade ends.
        alphaAnimation.setFillAfter(true);
        popup.contentView2.findViewById(R.id.view_popup_back).startAnimation(alphaAnimation);

        popup.contentView2.findViewById(R.id.view_popup_back).setVisibility(View.VISIBLE);
    }
}
