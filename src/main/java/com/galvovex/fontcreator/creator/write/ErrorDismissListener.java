/*
 * OK-button handler for the failure dialog shown by BindTelCallback; it only dismisses that
 * dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {
	final BindTelCallback owner;

	ErrorDismissListener(BindTelCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
