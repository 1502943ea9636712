/*
 * Applies one font-list response to the fragment held by FontListCallback3 on the UI thread, first
 * ending the refresh or load-more animation. A non-empty page replaces the fragment's fontList on
 * refresh, or is appended to it on load-more, and the list is then redrawn. The page counter only
 * advances on a non-empty page.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.commview.ToastUtil;

class FontListResultTask implements Runnable {
	final FontListCallback3 owner;
	final boolean refresh;
	final boolean success;
	final FontList fontList;

	FontListResultTask(FontListCallback3 owner, boolean refresh,
			boolean success, FontList fontList) {

		this.owner = owner;
		this.refresh = refresh;
		this.success = success;
		this.fontList = fontList;
	}

	@Override
	public void run() {

		if (refresh) {
			// A failure to reload the font groups, including the activity not being an
			// ActivityMain, is printed and does not stop the list update.
			try {
				((ActivityMain) owner.fragment.getActivity())
						.loadFontGroups();// 加载字体分类
			} catch (Exception e) {
				e.printStackTrace();
			}
			owner.fragment.listView.stopRefresh();
		} else {
			owner.fragment.listView.stopLoadMore();
		}

		if (success && fontList != null && fontList.zk != null) {
			if (fontList.zk.size() <= 0) {
				if (refresh) {
					owner.fragment.showError("当前分类下没有任何字体", false);
				} else {
					ToastUtil.showToast(owner.fragment.getActivity(),
							"没有更多字体了", ToastUtil.LENGTH_LONG);
				}
			} else {
				owner.fragment.page++;
				if (refresh) {
					owner.fragment.fontList = fontList;
				} else {
					owner.fragment.fontList.zk.addAll(fontList.zk);
				}
				owner.fragment.showList(refresh);
			}

		} else {
			if (refresh) {
				owner.fragment.showError("获取字体列表失败，请重试", true);
			} else {
				ToastUtil
						.showToast(owner.fragment.getActivity(), "加载失败", ToastUtil.LENGTH_LONG);
			}
		}
	}
}
