/*
 * Runs the closing slide of a SharePopupMenu: closing stays true while the slide-out plays, so
 * hide() starts no second one, and the window is dismissed once it ends.
 */
package com.galvovex.fontcreator.commview;

import android.view.animation.Animation;

class SharePopupMenuCloseListener implements Animation.AnimationListener {
    final SharePopupMenu menu;

    SharePopupMenuCloseListener(SharePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menu.closing = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignored.
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.closing = false;
        menu.dismiss();
    }
}
