/*
 * Result callback for the custom-content share menu: after the base no-op it posts a success or
 * failure toast to the UI thread of the ShareHelper's context. Cancel keeps the base no-op.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;

class ShareContentCallback extends ShareResultCallback {
	final ShareContentMenuListener owner;

	ShareContentCallback(ShareContentMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String platform) {
		super.onSuccess(platform);

		// The cast needs the ShareHelper context to be an Activity; a failing cast is caught and
		// printed, and no toast appears.
		try {
			((Activity) owner.owner.context)
					.runOnUiThread(new ShowContentSuccessToast(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String platform) {
		super.onFailure(platform);
		try {
			((Activity) owner.owner.context)
					.runOnUiThread(new ShowContentFailToast(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
