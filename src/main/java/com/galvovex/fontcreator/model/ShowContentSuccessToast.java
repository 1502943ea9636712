/*
 * Runnable that ShareContentCallback posts to the UI thread on success; it follows the owner chain
 * to the ShareHelper context for a short success toast.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class ShowContentSuccessToast implements Runnable {
	final ShareContentCallback owner;

	ShowContentSuccessToast(ShareContentCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtil.showToast(owner.owner.owner.context,
				R.string.str_settings_share_success, ToastUtil.LENGTH_SHORT);
	}

}
