/*
 * Listener that shareToWeibo sets on the Weibo platform. It forwards each SDK outcome to the
 * callback tagged with SinaWeibo.NAME and prints error traces. The callback is used without a null
 * check, so callers of shareToWeibo must supply one.
 */
package com.galvovex.fontcreator.model;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

class WeiboActionListener implements PlatformActionListener {

	final ShareSdkHelper owner;
	final ShareResultCallback callback;

	WeiboActionListener(ShareSdkHelper owner,
			ShareResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		callback.onFailure(SinaWeibo.NAME);
		throwable.printStackTrace();
	}

	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {
		callback.onSuccess(SinaWeibo.NAME);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		callback.onCancel(SinaWeibo.NAME);
	}

}
