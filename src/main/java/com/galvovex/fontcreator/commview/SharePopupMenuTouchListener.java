/*
 * Closes a SharePopupMenu when a touch on its content view ends above the menu panel, comparing
 * the event's y with the panel's top inside that view.
 */
package com.galvovex.fontcreator.commview;

import android.view.MotionEvent;
import android.view.View;

import com.galvovex.fontcreator.R;

class SharePopupMenuTouchListener implements View.OnTouchListener {
    final SharePopupMenu menu;

    SharePopupMenuTouchListener(SharePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Despite its name this is the panel's top edge; e.g. top 600 and release at y 400 give
        // -200, so hide() runs.
        int height = menu.contentView.findViewById(R.id.layout_popmenu).getTop();
        int y = (int) event.getY();
        // A touch released above the menu closes it
        if (event.getAction() == MotionEvent.ACTION_UP && y - height < 0) {
            menu.hide();
        }
        // Returns true for every event, so the content view consumes each gesture that reaches it.
        return true;
    }
}
