/*
 * Listener that shareToPlatform sets for WeChat shares. Errors reach the callback as a failure and
 * are logged, completion is only logged, and cancel does nothing, so the callback never hears of
 * success or cancel. The name is Wechat.NAME even for Moments.
 */
package com.galvovex.fontcreator.model;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.Logger;

import java.util.HashMap;

class WechatActionListener implements PlatformActionListener {
	final ShareSdkHelper owner;
	final ShareResultCallback callback;

	WechatActionListener(ShareSdkHelper owner,
			ShareResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// The callback is used without a null check, so it must not be null.
		callback.onFailure(Wechat.NAME);
		arg2.printStackTrace();
		Logger.logError("", "onError");

	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		Logger.logError("", "onComplete");
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}
}
