/*
 * Plays the share popup's exit animation when a touch is released above the top of the menu
 * layout. For example, with the top at 600 a release at y 450 closes it. Touches are always
 * consumed.
 */
package com.galvovex.fontcreator.commview;

import android.view.MotionEvent;
import android.view.View;

import com.galvovex.fontcreator.R;

class PopupTouchListener implements View.OnTouchListener {
    final SharePopupWindow popup;

    PopupTouchListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView2.findViewById(R.id.layout_popmenu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y - height < 0) {
                popup.playExitAnimation();
            }
        }
        return true;
    }
}
