/*
 * Runnable that ShareContentCallback posts to the UI thread on failure; it follows the owner chain
 * to the ShareHelper context for a short failure toast.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class ShowContentFailToast implements Runnable {
	final ShareContentCallback owner;

	ShowContentFailToast(ShareContentCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.showToast(owner.owner.owner.context,
				R.string.str_settings_share_fail, ToastUtil.LENGTH_SHORT);
	}
}
