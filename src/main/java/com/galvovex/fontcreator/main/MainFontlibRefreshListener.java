/*
 * Handles the list's pull-down and pull-up gestures for MainFontlibFragment, checking connectivity
 * before any request.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.util.NetworkUtils;

//下拉刷新
class MainFontlibRefreshListener implements XListView.RefreshListener {
	final MainFontlibFragment fragment;
	
    MainFontlibRefreshListener(MainFontlibFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(fragment.getActivity(), R.string.network_bad, ToastUtil.LENGTH_LONG);
            // Ends the refresh indicator here, because no request will be made to finish it.
            fragment.listView.stopRefresh();
            return;
        } else {
            // false keeps the current list on screen instead of showing the loading panel.
            fragment.loadData(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(fragment.getActivity(), R.string.network_bad, ToastUtil.LENGTH_LONG);
            fragment.listView.stopLoadMore();
            return;
        } else {
            // Skips a second load while one is already in progress.
            if (fragment.listView.isLoadingMore()) {
                Logger.logError("", "载入中.............");
            } else {
                fragment.loadMore();
            }
        }
    }
}
