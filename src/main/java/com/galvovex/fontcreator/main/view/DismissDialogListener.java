/*
 * Click listener owned by a DeleteDialogListener that only dismisses the dialog it was pressed in.
 * It ignores the button index.
 */
package com.galvovex.fontcreator.main.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final DeleteDialogListener owner;

	DismissDialogListener(DeleteDialogListener paramDeleteDialogListener) {
		this.owner = paramDeleteDialogListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
