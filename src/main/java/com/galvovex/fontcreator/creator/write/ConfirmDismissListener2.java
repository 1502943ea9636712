/*
 * Positive-button listener for the tip dialog that just dismisses that dialog; the handler
 * reference it keeps is not used here.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class ConfirmDismissListener2 implements DialogInterface.OnClickListener {

	final PostCreateInfoResultHandler handler;

	ConfirmDismissListener2(PostCreateInfoResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
