/*
 * Default-share counterpart of ShareContentMenuListener. After a connectivity check it maps menu
 * index 0 to 4 to Weibo, QZone, QQ, WeChat and WeChat Moments. Title and text come from app string
 * resources, and the link is a fixed share page, together with the ShareHelper's image. Only the
 * Weibo branch uses ShareMenuCallback, so only Weibo shares toast their result.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.SharePopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.NetworkUtils;

class ShareMenuListener  implements
		SharePopupMenu.SharePopupMenuListener {
	final ShareHelper owner;

	ShareMenuListener(ShareHelper owner) {
		this.owner = owner;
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
				// A throw here or in the QZone branch shows a cannot-share toast; the QQ branch
				// only prints the trace.
				ShareSdkHelper.getInstance().shareToWeibo(
						owner.context
								.getString(R.string.view_opera_dlgshare_shareapptitle),
						owner.context
								.getString(R.string.view_opera_dlgshare_shareappcontent),
						"http://fontapp.example/share/weixin.htm", owner.imagePath,
						owner.localImage,
						new ShareMenuCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(owner.context,
						R.string.view_opera_dlgshare_cannotshare,
						ToastUtil.LENGTH_SHORT);
			}
			break;
		case 1:
			// QQ空间
			try {
				ShareSdkHelper.getInstance().shareToQZone(
						false,
						owner.context
								.getString(R.string.view_opera_dlgshare_shareapptitle),
						owner.context
								.getString(R.string.view_opera_dlgshare_shareappcontent),
						owner.imagePath, "http://fontapp.example/share/weixin.htm", owner.localImage,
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

				// true requests the full QQ share, so the title resource and the fixed link are
				// both sent.
				ShareSdkHelper.getInstance().shareToQQ(
						true,
						owner.context
								.getString(R.string.view_opera_dlgshare_shareapptitle),
						owner.context
								.getString(R.string.view_opera_dlgshare_shareappcontent),
						owner.imagePath, "http://fontapp.example/share/weixin.htm", owner.localImage,
						new ShareResultCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// The two WeChat cases have no try block, so an exception from shareToPlatform propagates
		// out of onShareTargetSelected.
		case 3:
			// WX
			ShareSdkHelper.getInstance().shareToPlatform(
					owner.context,
					"Wechat",
					owner.context
					.getString(R.string.view_opera_dlgshare_shareapptitle),
					owner.context
							.getString(R.string.view_opera_dlgshare_shareappcontent),
					"http://fontapp.example/share/weixin.htm", owner.imagePath,
					owner.localImage, true,
					new ShareResultCallback());
			break;
		// Moments passes the content resource as both title and text, while the WeChat case uses
		// the title resource for the title.
		case 4:
			// 微信朋友圈
			ShareSdkHelper.getInstance().shareToPlatform(
					owner.context,
					"WechatMoments",
					owner.context
							.getString(R.string.view_opera_dlgshare_shareappcontent),
					owner.context
							.getString(R.string.view_opera_dlgshare_shareappcontent),
					"http://fontapp.example/share/weixin.htm", owner.imagePath,
					owner.localImage, true,
					new ShareResultCallback());
			break;
		}

	}
}
