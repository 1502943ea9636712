/*
 * After the first layout pass, copies the measured height of the header content into the list
 * view, then unregisters itself so later layouts leave that value alone.
 */
package com.galvovex.fontcreator.commview;

import android.view.ViewTreeObserver;

class ContentHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    ContentHeightListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
