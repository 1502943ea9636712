/*
 * Click listener that only dismisses the dialog it was pressed in. It reads neither the button
 * index nor its owner.
 */
package com.galvovex.fontcreator.main.view;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final MainCreateMineView owner;

	CloseDialogListener(MainCreateMineView paramMainCreateMineView) {
		this.owner = paramMainCreateMineView;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
