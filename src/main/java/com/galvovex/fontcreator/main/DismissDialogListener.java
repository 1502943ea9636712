/*
 * A click listener that only dismisses the dialog it was clicked in.
 */
package com.galvovex.fontcreator.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MyFontListAdapter owner;

	DismissDialogListener(MyFontListAdapter owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
