package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

/**
 * Dialog close listener that only dismisses the dialog it was clicked in; the stored handler is
 * not read.
 */
class ConfirmDismissListener implements DialogInterface.OnClickListener {

	final PostCreateInfoResultHandler handler;

	ConfirmDismissListener(PostCreateInfoResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt1) {
		dialog.dismiss();
	}
}
