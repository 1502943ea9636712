/*
 * Handles the XListView pull-to-refresh and load-more gestures for ActivityFontList, checking
 * connectivity before asking the activity to fetch.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.util.NetworkUtils;

class ListListener implements XListView.RefreshListener{
    final ActivityFontList activity;

    ListListener(ActivityFontList activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        // Offline, the pull indicator is stopped here because no fetch starts, so no result will
        // arrive to stop it.
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
            activity.listView.stopRefresh();
        } else {
            // Passing false keeps the current list visible instead of switching to the loading
            // panel.
            activity.loadData(false);
        }

    }

    @Override
    public void onLoadMore() {

        if( !NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
            ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
            activity.listView.stopLoadMore();
        }else{

            // Skips the request while a load-more is already running, so the same page is not
            // fetched twice.
            if( activity.listView.isLoadingMore() ){
                //正在加载中
                Logger.logError("", "载入中.............");

            }else{
                activity.loadMore();
            }

        }

    }
}
