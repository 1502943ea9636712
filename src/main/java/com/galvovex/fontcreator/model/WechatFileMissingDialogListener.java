package com.galvovex.fontcreator.model;

import android.content.DialogInterface;

/**
 * Positive-button handler for the WeChat-missing dialog in shareFileToWechat; it only dismisses
 * the dialog, so no share or callback follows.
 */
class WechatFileMissingDialogListener implements
		DialogInterface.OnClickListener {
	final ShareSdkHelper owner;

	WechatFileMissingDialogListener(ShareSdkHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
