/*
 * Runs on the UI thread with the big-picture result. On failure it dismisses the loading dialog
 * and shows a network-error toast. Otherwise it saves the font's cover picture in the background
 * and requests the split small pictures, and SmallPicDownloadCallback continues from there.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.BigPicItem;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.PicCacheManager;
import com.galvovex.fontcreator.ThreadPoolManager;

class BigPicResultRunnable implements Runnable {
	final BigPicDownloadCallback parent;
	final boolean success;
	final BigPicItem item;

	BigPicResultRunnable(BigPicDownloadCallback parent, boolean success, BigPicItem item) {
		this.parent = parent;
		this.success = success;
		this.item = item;
	}

	public void run() {
		// picurl counts as missing when it is null, empty or the literal text "null".
		if (!success || item == null || item.picurl == null || item.picurl.equals("") || item.picurl.equals("null")) {
			LoadingDialogHelper.getInstance().dismiss();
			ToastUtil.showToast(parent.outer.context, "服务器或网络故障，请稍候再试", ToastUtil.LENGTH_SHORT);
			return;
		}

		// The cover is saved on the thread pool only when ziku_pic is non-empty. The loading
		// dialog stays open here and is dismissed by the small-picture callback.
		if (parent.item.getZiku_pic() != null && parent.item.getZiku_pic().length() > 0) {
			ThreadPoolManager.getInstance().execute(new BigPicSaveRunnable(this));
		}
		// 加载小字帖
		PicCacheManager.getInstance().getAllSmallPics(parent.item.getZiku_id(), new SmallPicDownloadCallback(this));

	}
}
