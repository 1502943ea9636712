/*
 * Relays a click on a CommonAlertDialog view to the builder's positiveListener with
 * BUTTON_POSITIVE.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonClick implements View.OnClickListener {
	final CommonAlertDialog.Builder builder;
	final CommonAlertDialog dialog;

	PositiveButtonClick(CommonAlertDialog.Builder arg1, CommonAlertDialog arg2) {
		this.builder = arg1;
		this.dialog = arg2;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time; closing the dialog is left to it.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
