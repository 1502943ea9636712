/*
 * Callback for a big-picture request about one font item. When the result arrives, it first makes
 * sure the user's per-font char table and page table exist, rebuilding either one if it is
 * missing. It then stores the returned page image list, clears the image loader's disc cache, and
 * posts a FontDetailRunnable with the same result to the UI thread.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;

import com.galvovex.fontcreator.commbean.BigPicItem;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.camera.CameraCallback;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class FontDetailCallback extends CameraCallback {
	final MainCreateMineView owner;
	final FontCreatingItem item;

	FontDetailCallback(MainCreateMineView paramMainCreateMineView, FontCreatingItem paramFontCreatingItem) {
		this.owner = paramMainCreateMineView;
		this.item = paramFontCreatingItem;
	}

	@Override
	public void onBigPic(boolean success, BigPicItem picItem) {
		super.onBigPic(success, picItem);
		// A table name joins a fixed prefix, the user id and the ziku id; for example, user 7 and
		// font 12 give tb_usercreatedfontcharsinfo_7_12. A missing table is rebuilt before any
		// update touches it.
		if(!UserFontDatabase.databaseName().tableExists("tb_usercreatedfontcharsinfo_" + UserSession.getInstance().getUserId() + "_" + item.getZiku_id()))
			UserFontDatabase.databaseName().rebuildCharTable(UserSession.getInstance().getUserId(),Integer.parseInt(item.getZiku_id()));
		if(!UserFontDatabase.databaseName().tableExists("tb_usercreatedfont_page_info_" + UserSession.getInstance().getUserId() + "_" + item.getZiku_id()))
			UserFontDatabase.databaseName().rebuildPageTable(UserSession.getInstance().getUserId(),Integer.parseInt(item.getZiku_id()));
		
		// Page images are stored only for a successful, non-empty list. The list is copied into a
		// new ArrayList before it is passed on.
		if(success && picItem!= null && picItem.picarray != null && picItem.picarray.size() > 0)
		{
			UserFontDatabase.databaseName().updatePageImages(UserSession.getInstance().getUserId(),Integer.parseInt(item.getZiku_id()), new ArrayList<String>(picItem.picarray));
		}
		// The disc cache is cleared on every result, failures included.
		ImageLoader.getInstance().clearDiscCache();
		
		((Activity)this.owner.context).runOnUiThread(
						new FontDetailRunnable(this,success, picItem));
		
	}
}
