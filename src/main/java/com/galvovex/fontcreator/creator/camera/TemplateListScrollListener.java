/*
 * Listens to the fragment's template list and, on every scroll callback, toggles the page side bar
 * and forwards the event together with the fragment's position.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the page side bar only after the template list scrolls past its first item, and passes
 * scroll events on to the outer listener.
 */
class TemplateListScrollListener implements AbsListView.OnScrollListener {

    final CameraTemplateFragment fragment;
    TemplateListScrollListener(CameraTemplateFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem 0 means the first item is at least partly on screen, so the bar hides;
        // from item 1 on, it shows.
        if(firstVisibleItem> 0 && fragment.sideBar!=null){
            fragment.sideBar.setVisibility (View.VISIBLE);
        }else{
            fragment.sideBar.setVisibility (View.GONE);
        }

        //将列表滚动传给外部监听
        if(fragment.scrollListener != null){
            // The fragment's position is added so the receiver knows which fragment sent the
            // event.
            fragment.scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
