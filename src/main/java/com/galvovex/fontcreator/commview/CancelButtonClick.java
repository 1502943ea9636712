/*
 * Relays a click on a CommonAlertDialog view to the builder's closeListener, reporting it as the
 * negative button.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class CancelButtonClick implements View.OnClickListener {
	final CommonAlertDialog.Builder builder;
	final CommonAlertDialog dialog;

	CancelButtonClick(CommonAlertDialog.Builder arg1, CommonAlertDialog arg2) {
		this.builder = arg1;
		this.dialog = arg2;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time, so it must be non-null by then.
		builder.closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
