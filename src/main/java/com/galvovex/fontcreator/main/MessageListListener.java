/*
 * Turns the XListView pull-down and pull-up gestures into message loads on MessageFragment, and
 * refuses both while offline.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.util.NetworkUtils;

class MessageListListener implements XListView.RefreshListener {
	final MessageFragment fragment;

	MessageListListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {

			ToastUtil.showToast(fragment.getActivity(), R.string.network_bad,
					ToastUtil.LENGTH_LONG);
			// The refresh animation is stopped here because no load is started that could stop it.
			fragment.listView.stopRefresh();
			return;
		}
		// lastMsgId is also reset inside loadMessages; false keeps the list visible instead of
		// showing the loading panel.
		fragment.lastMsgId = "0";
		fragment.loadMessages(false);
	}

	@Override
	public void onLoadMore() {
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(fragment.getActivity(), R.string.network_bad,
					ToastUtil.LENGTH_LONG);
			fragment.listView.stopLoadMore();
			return;
		}
		// Skips the request while the list reports a load-more in progress, so no second
		// continuation is requested while one is pending.
		if (fragment.listView.isLoadingMore()) {
			Logger.logError("", "载入中.............");
			return;
		}
		fragment.loadMore();
	}
}
