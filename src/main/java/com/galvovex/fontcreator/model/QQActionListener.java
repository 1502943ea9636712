/*
 * Forwards ShareSDK QQ share events to a ShareResultCallback, each tagged with QQ.NAME. Every
 * handler checks the callback for null, so passing null is allowed.
 */
package com.galvovex.fontcreator.model;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;

import java.util.HashMap;

class QQActionListener implements PlatformActionListener {

	final ShareSdkHelper owner;
	final ShareResultCallback callback;

	QQActionListener(ShareSdkHelper owner, ShareResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		if(null != callback) {
			callback.onFailure(QQ.NAME);
		}
		// The trace is printed after the callback has been told of the failure.
		throwable.printStackTrace();
	}

	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {

		if(null != callback) {
			callback.onSuccess(QQ.NAME);
		}
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if(null != callback) {
			callback.onCancel(QQ.NAME);
		}
	}
}
