/*
 * Calls the list view's refresh listener when run; that listener must be non-null by then.
 */
package com.galvovex.fontcreator.commview;

class DeferredRunnable implements Runnable {
    final XListView listView;

    DeferredRunnable(XListView xListView) {
        this.listView = xListView;
    }

    @Override
    public void run() {
        listView.refreshListener.onRefresh();
    }
}
