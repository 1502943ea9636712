/*
 * Finishes a SharePdfPopupMenu's slide-in: once the panel reaches its place, the window style is
 * set back to style_popmenu, replacing the style_popmenu_null that hide() sets, and the backdrop
 * view is faded in and made visible.
 */
package com.galvovex.fontcreator.commview;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.galvovex.fontcreator.R;

class SharePdfPopupMenuShowListener implements Animation.AnimationListener {
    final SharePdfPopupMenu menu;

    SharePdfPopupMenuShowListener(SharePdfPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.setAnimationStyle(R.style.style_popmenu);
        // update() is what applies the new animation style to a window that is already showing.
        menu.update();
        // Fades view_popup_back from 10% to full opacity over 200 ms.
        Animation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(200);
        alphaAnim.setFillAfter(true);
        menu.contentView.findViewById(R.id.view_popup_back).startAnimation(alphaAnim);
        menu.contentView.findViewById(R.id.view_popup_back).setVisibility(View.VISIBLE);
    }
}
