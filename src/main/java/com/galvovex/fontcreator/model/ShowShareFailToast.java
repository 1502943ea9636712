/*
 * Runnable that ShareMenuCallback posts to the UI thread on failure; it follows the owner chain to
 * the ShareHelper context for a short failure toast.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class ShowShareFailToast implements Runnable {
	final ShareMenuCallback owner;

	ShowShareFailToast(ShareMenuCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.showToast(owner.owner.owner.context,
				R.string.str_settings_share_fail, ToastUtil.LENGTH_SHORT);
	}
}
