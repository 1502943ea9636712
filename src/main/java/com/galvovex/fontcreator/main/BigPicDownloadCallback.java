/*
 * Handles the big-picture result for one font item. It rebuilds the user's per-font char and page
 * tables if they are missing, and on success stores the returned page image URLs. It then clears
 * the image loader's disk cache and posts the outcome to BigPicResultRunnable through
 * runOnUiThread on the adapter's context.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;

import com.galvovex.fontcreator.commbean.BigPicItem;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.camera.CameraCallback;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class BigPicDownloadCallback extends CameraCallback {
	/**
	 * Adapter whose context is cast to Activity to post the result, so it must be an Activity.
	 */
	final MyFontListAdapter outer;
	final FontCreatingItem item;

	BigPicDownloadCallback(MyFontListAdapter outer, FontCreatingItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void onBigPic(boolean success, final BigPicItem the_bigitem) {
		super.onBigPic(success, the_bigitem);

		// 数据表不存在时重新建立
		if (!UserFontDatabase.databaseName().tableExists("tb_usercreatedfontcharsinfo_" + UserSession.getInstance().getUserId() + "_" + item.getZiku_id())) {
			// Table names join user id and font id with underscores: for example, user 7 and font
			// "12" give tb_usercreatedfontcharsinfo_7_12. The font id must parse as an int, or
			// parseInt throws.
			UserFontDatabase.databaseName().rebuildCharTable(UserSession.getInstance().getUserId(), Integer.parseInt(item.getZiku_id()));
		}
		if (!UserFontDatabase.databaseName().tableExists("tb_usercreatedfont_page_info_" + UserSession.getInstance().getUserId() + "_" + item.getZiku_id())) {
			UserFontDatabase.databaseName().rebuildPageTable(UserSession.getInstance().getUserId(), Integer.parseInt(item.getZiku_id()));
		}
		// 将the_bigitem中大字帖的pic url存在数据库中
		if (success && the_bigitem != null && the_bigitem.picarray != null && the_bigitem.picarray.size() > 0) {
			// The list is copied before it is handed over. On failure or an empty list, nothing is
			// written, but the tables above are still ensured.
			UserFontDatabase.databaseName().updatePageImages(UserSession.getInstance().getUserId(), Integer.parseInt(item.getZiku_id()), new ArrayList<String>(the_bigitem.picarray));
		}
		// The cache is cleared on every call, whether or not the download succeeded.
		ImageLoader.getInstance().clearDiscCache();

		// 在主线程中处理结果
		((Activity) outer.context).runOnUiThread(new BigPicResultRunnable(this, success, the_bigitem));
	}
}
