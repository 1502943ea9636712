package com.galvovex.fontcreator.model;

import android.content.DialogInterface;

/**
 * Positive-button handler for the WeChat-missing dialog in shareToPlatform; it only dismisses the
 * dialog, so no share or callback follows.
 */
class WechatMissingDialogListener implements
		DialogInterface.OnClickListener {
	final ShareSdkHelper owner;

	WechatMissingDialogListener(ShareSdkHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
