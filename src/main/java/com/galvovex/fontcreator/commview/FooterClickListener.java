/*
 * Starts a load-more on the list view when the footer view it is attached to is clicked.
 */
package com.galvovex.fontcreator.commview;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final XListView xListView;

    FooterClickListener(XListView xListView) {
        this.xListView = xListView;
    }

    @Override
    public void onClick(View v) {
        xListView.startLoadMore();
    }
}
