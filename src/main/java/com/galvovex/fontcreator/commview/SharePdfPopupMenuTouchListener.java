/*
 * Closes a SharePdfPopupMenu when a touch on its content view ends above the menu panel, comparing
 * the event's y with the panel's top inside that view.
 */
package com.galvovex.fontcreator.commview;

import android.view.MotionEvent;
import android.view.View;

import com.galvovex.fontcreator.R;

class SharePdfPopupMenuTouchListener implements View.OnTouchListener {
    final SharePdfPopupMenu menu;

    SharePdfPopupMenuTouchListener(SharePdfPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Example: panel top 600 and release at y 400 give -200, so hide() runs; action 1 is
        // ACTION_UP.
        int yy = menu.contentView.findViewById(R.id.layout_popmenu).getTop();
        int hd = (int) motionEvent.getY();
        // A touch released above the menu closes it
        if (motionEvent.getAction() == 1 && hd - yy < 0) {
            menu.hide();
        }
        // Returns true for every event, so the content view consumes each gesture that reaches it.
        return true;
    }
}
