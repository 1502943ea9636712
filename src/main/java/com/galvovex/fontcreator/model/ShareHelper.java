/*
 * Holds the context, image path and local-image flag that the menu listeners, callbacks and toast
 * runnables read through their owner fields. It opens a SharePopupMenu with either the default
 * app-share listener or one that carries caller-supplied content.
 */
package com.galvovex.fontcreator.model;

import android.content.Context;

import com.galvovex.fontcreator.commview.SharePopupMenu;

/**
 * 分享帮助类
 * 
 */
public class ShareHelper {
	/**
	 * The result callbacks cast this to Activity to reach the UI thread, so pass an Activity if
	 * result toasts are wanted.
	 */
	Context context;
	String imagePath;
	boolean localImage;

	public ShareHelper(Context context, String image, boolean isLocal) {
		this.context = context;
		this.localImage = isLocal;
		this.imagePath = image;
	}

	/**
	 * 分享默认title、url
	 */
	public void showDefaultShareDialog() {
		SharePopupMenu oprationDialog = new SharePopupMenu(
				context);
		oprationDialog.show(new ShareMenuListener(this));

	}

	/**
	 * 用站外分享的数据来分享
	 * 
	 * @param shareUrl
	 * @param shareTitle
	 * @param shareContent
	 */
	public void showShareDialog(String shareUrl, final String shareTitle,
			final String shareContent) {

		SharePopupMenu oprationDialog = new SharePopupMenu(
				context);
		oprationDialog.show(new ShareContentMenuListener(this,shareTitle,shareContent,shareUrl));
	}

}
