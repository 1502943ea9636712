/*
 * Marks the share popup as dismissing while its slide-out animation runs, then clears the flag and
 * dismisses the window when the animation ends.
 */
package com.galvovex.fontcreator.commview;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {
    final SharePopupWindow popup;

    ExitAnimationListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public void onAnimationStart(Animation animation) {
        popup.dismissing = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        popup.dismissing = false;
        popup.dismiss();
    }
}
