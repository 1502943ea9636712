/*
 * Handles the pull-down and pull-up gestures on the font list. Both first check for a network
 * connection. Without one they show a toast and stop the list's spinner at once, because no
 * callback will arrive to stop it. Pull-down resets page to 1 and reloads without the full-screen
 * loader. Pull-up requests the next page unless the list reports that a load is already running,
 * so repeated gestures do not send duplicate requests.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.util.NetworkUtils;

class FontListPullListener implements XListView.RefreshListener {

	final ActivityMainCreateFontListMine activity;

	FontListPullListener(ActivityMainCreateFontListMine activity) {
		this.activity = activity;
	}

	// 刷新
	@Override
	public void onRefresh() {
		if (!NetworkUtils.isAnyNetworkConnected(activity)) {
			ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
			activity.listView.stopRefresh();
		} else {
			activity.page = 1;
			activity.refreshList(false);
		}
	}

	// 上拉
	@Override
	public void onLoadMore() {
		if (!NetworkUtils.isAnyNetworkConnected(activity)) {
			ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
			activity.listView.stopLoadMore();
		} else {
			if (activity.listView.isLoadingMore()) {
				Logger.logError("", "载入中.............");
			} else {
				activity.loadNextPage();
			}
		}
	}

}
