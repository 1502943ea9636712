/*
 * Handles the creating list's pull gestures for CreateFragment. Without a network connection,
 * either gesture shows a toast and stops its spinner. With a connection, pull-to-refresh resets
 * the page and reloads the creating list without the loading panel, while load-more only logs when
 * a load is already running.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.util.NetworkUtils;

class CreateListRefreshListener implements XListView.RefreshListener {
    final CreateFragment fragment;

    CreateListRefreshListener(CreateFragment createFragment) {
        fragment = createFragment;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isAnyNetworkConnected(fragment.getActivity())) {
            ToastUtil.showToast(fragment.getActivity(), R.string.network_bad, ToastUtil.LENGTH_LONG);
            fragment.listView.stopRefresh();
        } else {
            fragment.page = 1;
            fragment.loadCreatingList(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isAnyNetworkConnected(fragment.getActivity())) {
            ToastUtil.showToast(fragment.getActivity(), R.string.network_bad, ToastUtil.LENGTH_LONG);
            fragment.listView.stopLoadMore();
        } else if (fragment.listView.isLoadingMore()) {
            Logger.logError("", "\u8F7D\u5165\u4E2D.............");
        }
    }
}
