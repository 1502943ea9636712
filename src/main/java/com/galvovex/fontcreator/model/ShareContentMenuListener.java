/*
 * Handles a target picked in the share popup, using the caller's title, text and URL plus the
 * ShareHelper's image path and local flag. It first checks connectivity and then maps the menu
 * index to one ShareSdkHelper call: 0 Weibo, 1 QZone, 2 QQ, 3 WeChat, 4 WeChat Moments. Only the
 * Weibo branch passes a ShareContentCallback that toasts the outcome; the others pass the no-op
 * base callback.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.SharePopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.NetworkUtils;

class ShareContentMenuListener  implements
		SharePopupMenu.SharePopupMenuListener {
	final ShareHelper owner;
	final String title;
	final String text;
	final String url;

	ShareContentMenuListener(ShareHelper owner, String title,
			String text, String url) {
		this.owner = owner;
		this.title = title;
		this.text = text;
		this.url = url;
	}

	@Override
	public void onShareTargetSelected(final int fun) {
		// 未联网时只提示
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication
				.getInstance())) {
			ToastUtil.showToast(owner.context,
					R.string.network_bad,
					ToastUtil.LENGTH_LONG);
			return;
		}

		// An index outside 0..4 matches no case, and nothing is shared.
		switch (fun) {
		case 0:
			// 新浪
			try {
				ShareSdkHelper.getInstance().shareToWeibo(
						title,
						text,
						url,
						owner.imagePath,
						owner.localImage,
						new ShareContentCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				// Only the Weibo and QZone branches show a cannot-share toast when the call
				// throws; the QQ and WeChat branches only print the trace.
				ToastUtil.showToast(owner.context,
						R.string.view_opera_dlgshare_cannotshare,
						ToastUtil.LENGTH_SHORT);
			}
			break;
		case 1:
			// QQ空间
			try {
				// false is passed as shareType, and the image path comes before the URL here to
				// match shareToQZone's parameter order, which differs from shareToWeibo's.
				ShareSdkHelper.getInstance().shareToQZone(
						false,
						title,
						text,
						owner.imagePath,
						url,
						owner.localImage,
						new ShareResultCallback());
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(owner.context,
						R.string.view_opera_dlgshare_cannotshare,
						ToastUtil.LENGTH_SHORT);
			}
			break;
		case 2:
			// QQ
			try {

				// true selects the full QQ share, with title, title link and text.
				ShareSdkHelper.getInstance().shareToQQ(
						true,
						title,
						text,
						owner.imagePath,
						url,
						owner.localImage,
						new ShareResultCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 3:
			// wx
			try {
				ShareSdkHelper.getInstance().shareToPlatform(
						owner.context,
						"Wechat",
						title,
						text,
						url,
						owner.imagePath,
						owner.localImage,
						true,
						new ShareResultCallback());

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// 微信朋友圈
			try {
				// The title is passed as both the title and the content for Moments.
				ShareSdkHelper.getInstance().shareToPlatform(
						owner.context,
						"WechatMoments",
						title,
						title,
						url,
						owner.imagePath,
						owner.localImage,
						true,
						new ShareResultCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
