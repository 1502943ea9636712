/*
 * Result callback for the default app-share menu: success and failure each post a toast runnable
 * to the UI thread of the ShareHelper's context. That context must be an Activity, and a failing
 * cast is caught and printed.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;

class ShareMenuCallback extends ShareResultCallback {
	final ShareMenuListener owner;

	ShareMenuCallback(ShareMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String platform) {
		super.onSuccess(platform);
		try {
			((Activity) owner.owner.context)
					.runOnUiThread(new ShowShareSuccessToast(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String platform) {
		super.onFailure(platform);
		try {
			((Activity) owner.owner.context)
					.runOnUiThread(new ShowShareFailToast(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
