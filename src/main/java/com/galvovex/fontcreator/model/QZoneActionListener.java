/*
 * Forwards ShareSDK QZone error, completion and cancel events to the given ShareResultCallback,
 * tagged with QZone.NAME. The callback is used without a null check, so it must not be null;
 * shareToQZone hands it over unchanged.
 */
package com.galvovex.fontcreator.model;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;

class QZoneActionListener implements PlatformActionListener {

	final ShareSdkHelper owner;
	final ShareResultCallback callback;

	QZoneActionListener(ShareSdkHelper owner, ShareResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		callback.onFailure(QZone.NAME);
		throwable.printStackTrace();
	}

	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {
		callback.onSuccess(QZone.NAME);

	}

	@Override
	public void onCancel(Platform platform, int i) {
		callback.onCancel(QZone.NAME);
	}

}
