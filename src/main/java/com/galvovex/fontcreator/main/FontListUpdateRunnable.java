/*
 * Applies one list-load result to the font list screen on the UI thread. It first stops whichever
 * spinner the request started. For a non-empty page it then merges progress, replaces or appends
 * the list, advances page and redraws. An empty page or a failed load shows the error screen after
 * a refresh but only a toast after load-more, so items already loaded stay visible.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

class FontListUpdateRunnable implements Runnable {

	final FontListCallback outer;
	final boolean refresh;
	final boolean success;
	final FontCreating creating;

	FontListUpdateRunnable(FontListCallback outer, boolean refresh,
			boolean success, FontCreating creating) {
		this.refresh = refresh;
		this.success = success;
		this.creating = creating;
		this.outer = outer;
	}

	@Override
	public void run() {
		if (refresh) {
			outer.activity.listView.stopRefresh();
		} else {
			outer.activity.listView.stopLoadMore();
		}

		if (success
				&& creating != null) {
			if (creating.zk != null && creating.zk.size() > 0) {
				// Runs before fontCreating is replaced, so the incoming items are compared against
				// the list the activity already holds.
				outer.activity.mergeLocalProgress(creating);
				if (refresh) {
					outer.activity.fontCreating = creating;
				} else {
					// Appending relies on fontCreating having been set by an earlier successful
					// refresh.
					outer.activity.fontCreating.zk.addAll(creating.zk);
				}
				// page only advances after a non-empty page, so a failed or empty load-more asks
				// for the same page next time.
				outer.activity.page++;
				outer.activity.showList(refresh);

				// Every loaded font, not only the new page, is checked for its per-user character
				// table named from the user id and the font id, and any missing table is rebuilt.
				// Each font id must parse as an integer, or Integer.valueOf throws.
				for (int i = 0; i < outer.activity.fontCreating.zk.size(); i++) {
					if (!UserFontDatabase
							.getInstance()
							.tableExists(
									"tb_usercreatedfontcharsinfo_"
											+ UserSession.getInstance()
													.getUserId()
											+ "_"
											+ outer.activity.fontCreating.zk
													.get(i).getZiku_id())) {// 表的数据表不存在，重新建表,查漏补缺，
						UserFontDatabase.getInstance().rebuildCharTable(
								UserSession.getInstance().getUserId(),
								Integer.valueOf(outer.activity.fontCreating.zk
										.get(i).getZiku_id()));
					}
				}
			} else {
				if (refresh) {
					outer.activity.showError("您还没有创作个人字体", false);
				} else {
					ToastUtil.showToast(outer.activity, "没有更多字体了", ToastUtil.LENGTH_LONG);
				}
			}

		} else {
			if (refresh) {
				outer.activity.showError("获取做字列表失败，请重试", true);
			} else {
				ToastUtil.showToast(outer.activity, "加载失败", ToastUtil.LENGTH_LONG);
			}
		}

	}

}
