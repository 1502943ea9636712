/*
 * UI-thread step that follows FontDetailCallback. It closes the loading dialog. On a usable result
 * it saves the item picture in the background and requests all split small pictures for the font,
 * with SplitPicCallback receiving the answer.
 */
package com.galvovex.fontcreator.main.view;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.BigPicItem;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.PicCacheManager;

class FontDetailRunnable implements Runnable {
	final FontDetailCallback owner;
	final boolean paramBoolean;
	final BigPicItem paramBigPicItem;

	FontDetailRunnable(FontDetailCallback paramCameraCallback, boolean paramBoolean,
			BigPicItem paramBigPicItem) {
		this.owner = paramCameraCallback;
		this.paramBoolean = paramBoolean;
		this.paramBigPicItem = paramBigPicItem;
	}

	@Override
	public void run() {
		LoadingDialogHelper.getInstance().dismiss();
		// The result counts as failed when the flag is false, the item is null, or picurl is null,
		// empty or the literal text "null". A short server-or-network toast is then shown and
		// nothing else runs.
		if (!this.paramBoolean || this.paramBigPicItem == null
				|| this.paramBigPicItem.picurl == null
				|| this.paramBigPicItem.picurl.equals("")
				|| this.paramBigPicItem.picurl.equals("null")) {
			ToastUtil.showToast(this.owner.owner.context,
					"服务器或网络故障，请稍候再试",
					ToastUtil.LENGTH_SHORT);
			return;
		}
		// The picture save is skipped when the picture string is null or empty, and it runs on the
		// pool without delaying the small-picture request.
		if ((this.owner.item.getZiku_pic() != null)
				&& (this.owner.item.getZiku_pic().length() > 0)) {
			ThreadPoolManager.getInstance().execute(new SaveBitmapRunnable(FontDetailRunnable.this));
		}
		PicCacheManager
			.getInstance()
			.getAllSmallPics(
				this.owner.item.getZiku_id(),
				new SplitPicCallback(FontDetailRunnable.this));
	}
}
