/*
 * Lazily created singleton that builds ShareSDK share parameters for Weibo, QQ, QZone and WeChat
 * and starts the share. Each method attaches a per-platform PlatformActionListener that turns SDK
 * events into ShareResultCallback calls, so results arrive asynchronously. Platforms are looked up
 * against the application context; the WeChat methods use the caller's context for the
 * not-installed dialog and, in shareFileToWechat, also for the title string. A local flag chooses
 * whether an image is passed as a file path or as a URL.
 */
package com.galvovex.fontcreator.model;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

/**
 * 分享帮助类
 * 
 */
public class ShareSdkHelper {
	private static ShareSdkHelper instance;

	private ShareSdkHelper() {
	}

	/**
	 * The first call creates the instance; there is no locking.
	 */
	public static ShareSdkHelper getInstance() {
		if (instance == null)
			instance = new ShareSdkHelper();
		return instance;
	}

	/**
	 * 退出授权
	 * 
	 * @param loginPlatform
	 */
	public boolean removeAccount(String loginPlatform) {
		// Any exception from the lookup or from removeAccount yields false; true only means no
		// exception was thrown.
		try {
			Platform platform = ShareSDK.getPlatform(
					MainApplication.getInstance(), loginPlatform);
			platform.removeAccount();
			return true;
		} catch (Exception io) {
			io.printStackTrace();
			return false;
		}
	}

	/**
	 * 微博分享
	 */
	public void shareToWeibo(String title, String content, String url,
			String imagePath, boolean local, ShareResultCallback callback) {
		ShareSDK.removeCookieOnAuthorize(true);
		Platform weibo = ShareSDK.getPlatform(MainApplication.getInstance(),
				SinaWeibo.NAME);
		weibo.setPlatformActionListener(new WeiboActionListener(this, callback));

		Platform.ShareParams sp = new Platform.ShareParams();

		String realContent = content;
		// Weibo gets the link appended to the text. For example, content "Hi" with url "u" becomes
		// "Hi u", while a null or empty url appends the default share page with no space in
		// between.
		if (null == url || url.equals("")) {
			realContent = realContent + "http://fontapp.example/share/weibo.htm";
		} else {
			realContent = realContent + " " + url;
		}

		sp.setText(realContent);
		sp.setTitle(title);
		// 有图片时按图片分享，在线图片取其磁盘缓存
		int textType = Platform.SHARE_TEXT;
		// A non-empty image path switches the type to SHARE_IMAGE; otherwise the share is text
		// only.
		if (!TextUtils.isEmpty(imagePath)) {
			textType = Platform.SHARE_IMAGE;
			if (local) {
				sp.setImagePath(imagePath);
				Logger.logError("", "share local img=" + imagePath);
			} else {
				// An online image is shared as the file that ImageLoader's disc cache maps the URL
				// to, so the image should have been loaded through ImageLoader first.
				sp.setImagePath(ImageLoader.getInstance().getDiscCache()
						.get(imagePath).getPath());
				Logger.logError("", "share online img=" + imagePath);
			}
		}
		sp.setShareType(textType);
		weibo.SSOSetting(true);
		weibo.share(sp);
	}

	/**
	 * QQ分享
	 * 
	 * @param shareType
	 *            true为完全分享，否则只分享文本或图片
	 */
	public void shareToQQ(boolean shareType, String title, String content,
			String imageUrl, String url, boolean local,
			ShareResultCallback callback) {
		ShareSDK.removeCookieOnAuthorize(true);
		Platform qq = ShareSDK.getPlatform(MainApplication.getInstance(),
				QQ.NAME);
		qq.setPlatformActionListener(new QQActionListener(this, callback));
		Platform.ShareParams sp1 = new Platform.ShareParams();
		// The type starts as SHARE_IMAGE, and the branches below may replace it; a partial share
		// with an image keeps it.
		int textType = Platform.SHARE_IMAGE;
		if (!TextUtils.isEmpty(imageUrl)) {
			if (local) {
				sp1.setImagePath(imageUrl);
				Logger.logError("", "share local img=" + imageUrl);
			} else {
				sp1.setImageUrl(imageUrl);
				Logger.logError("", "share online img=" + imageUrl);
			}
		}
		// A full share sets title, link (the default page when url is null) and text, with type 7.
		// The "" + prefix turns a null content into the text "null".
		if (shareType) {
			Logger.logError("", "");
			sp1.setTitle(title);
			sp1.setTitleUrl(url == null ? "http://fontapp.example/share/weibo.htm" : url);
			sp1.setText("" + content);
			textType = 7;
		}

		// Text-only case: not a full share and no image. No default is applied here, so url may
		// stay null.
		if (false == shareType && TextUtils.isEmpty(imageUrl)) {
			Logger.logError("", "share SHARE_TEXT=" + content);
			sp1.setText("" + content);
			sp1.setTitleUrl(url);
			textType = Platform.SHARE_TEXT;
		}

		sp1.setShareType(textType);
		qq.SSOSetting(false);
		qq.share(sp1);
	}

	/**
	 * QZone分享
	 * 
	 * @param shareType
	 *            未使用
	 */
	public void shareToQZone(boolean shareType, String title, String content,
			String imageUrl, String url, boolean local,
			ShareResultCallback callback) {
		Platform QZ = ShareSDK.getPlatform(MainApplication.getInstance(),
				QZone.NAME);

		QZ.setPlatformActionListener(new QZoneActionListener(this, callback));
		Platform.ShareParams sp1 = new Platform.ShareParams();

		sp1.setText(content);
		sp1.setTitle(title);
		// Only a null url falls back to the default page; an empty url is kept as is.
		sp1.setTitleUrl(url == null ? "http://fontapp.example/share/weibo.htm" : url);
		if (!TextUtils.isEmpty(imageUrl)) {
			if (local) {
				sp1.setImagePath(imageUrl);
				Logger.logError("", "share local img=" + imageUrl);
			} else {
				sp1.setImageUrl(imageUrl);
				Logger.logError("", "share online img=" + imageUrl);
			}
		}
		QZ.SSOSetting(false);
		QZ.share(sp1);
	}

	/**
	 * 分享到微信平台。未安装微信时弹窗提示；iswebshare为true时按网页分享，
	 * 否则按文本分享，有图片时按图片分享。
	 */
	public void shareToPlatform(Context context, String platformName, String title,
			String content, String weburl, String path, boolean local,
			boolean iswebshare, ShareResultCallback callback) {
		Platform platform = ShareSDK.getPlatform(
				MainApplication.getInstance(), platformName);
		// When WeChat is not installed only the dialog is shown, and the callback is never called.
		if (!UiUtil.isPackageInstalled("com.tencent.mm")) {
			new NormalDialog.Builder(context)
					.setTitleRes(R.string.tip_dlg_title)
					.setMessage("无法分享，请确定是否已安装微信客户端", 3)
					.setPositiveButton("好的",
							new WechatMissingDialogListener(this))
					.setCancelable(false).create().show();
		} else {
			platform.setPlatformActionListener(new WechatActionListener(this,
					callback));
			// The web share uses shareType 4 with the url. The image field is set even when path
			// is empty or null, choosing imagePath or imageUrl by the local flag.
			if (iswebshare) {
				Wechat.ShareParams wxsp = new Wechat.ShareParams();
				wxsp.title = title;
				wxsp.text = content;
				wxsp.shareType = 4;
				wxsp.url = weburl;
				if (local) {
					wxsp.imagePath = path;
				} else {
					wxsp.imageUrl = path;
				}
				platform.SSOSetting(false);
				platform.share(wxsp);
			} else {
				// The non-web branch shares text, switched to SHARE_IMAGE when path is non-empty.
				Platform.ShareParams sp1 = new Platform.ShareParams();
				sp1.setText(content);
				sp1.setTitle(title);
				int textType = Platform.SHARE_TEXT;
				if (!TextUtils.isEmpty(path)) {
					textType = Platform.SHARE_IMAGE;
					if (local) {
						sp1.setImagePath(path);
					} else {
						sp1.setImageUrl(path);
					}
				}

				sp1.setShareType(textType);
				platform.SSOSetting(false);
				platform.share(sp1);
			}
		}
	}

	public void shareFileToWechat(Context context, String fileTitle,
			String fileImageUrl, String filePath, ShareResultCallback callback)
			throws Exception {
		if (!UiUtil.isPackageInstalled("com.tencent.mm")) {
			new NormalDialog.Builder(context)
					.setTitleRes(R.string.tip_dlg_title)
					.setMessage("无法分享，请确定是否已安装微信客户端", 3)
					.setPositiveButton("好的",
							new WechatFileMissingDialogListener(this))
					.setCancelable(false).create().show();
		} else {


			// The title comes from a fixed string resource, and the caller's fileTitle becomes the
			// text.
			Platform.ShareParams sharingParams = new Platform.ShareParams();
			sharingParams.setTitle(context
					.getString(R.string.str_settings_share_file_title));
			sharingParams.setText(fileTitle);
			// 分享文件时附带的图片，不存在时从assets复制
			String imgPath = AppPaths.ROOT_DIR + "wxshare.png";
			File f = new File(imgPath);
			if (!f.exists()) {
				try {
					CacheUtil.copyFromAssets("wxshare.png", AppPaths.ROOT_DIR);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			sharingParams.setImagePath(imgPath);
			sharingParams.setFilePath(filePath);
			sharingParams.setShareType(Platform.SHARE_FILE);

			// Unlike shareToPlatform, the platform is always Wechat.NAME, the lookup happens after
			// the install check, and no SSO setting is applied.
			Platform platform = ShareSDK.getPlatform(
					MainApplication.getInstance(), Wechat.NAME);
			platform.setPlatformActionListener(new WechatFileActionListener(
					this, callback));
			platform.share(sharingParams);
		}
	}

}
