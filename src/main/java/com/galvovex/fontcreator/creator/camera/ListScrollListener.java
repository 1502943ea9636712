/*
 * Second scroll listener for the character list. It shows the sidebar once the first visible item
 * is past row 0 and hides it otherwise. It forwards each scroll, together with the fragment's page
 * position, to the outer scrollListener when one is set. It also logs the scroll offsets.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;
import android.widget.AbsListView;

import com.galvovex.fontcreator.Logger;

class ListScrollListener implements AbsListView.OnScrollListener {

    final CharacterListFragment fragment;
    ListScrollListener(CharacterListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts list rows, so the sidebar appears only after the top row has
        // scrolled away.
        if(firstVisibleItem> 0 && fragment.sideBar!=null){
            fragment.sideBar.setVisibility (View.VISIBLE);
        }else{
            fragment.sideBar.setVisibility (View.GONE);
        }

        //将列表滚动传给外部监听
        if(fragment.scrollListener != null){
            fragment.scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount, fragment.position);
        }

        Logger.logError("","  scrolly="+fragment.listView.getScrollY());
        Logger.logError("","  scrolly="+view.getScrollY());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
