/*
 * Dialog button handler that dismisses the dialog and then finishes every activity in
 * ActivityStack, whichever button was pressed.
 */
package com.galvovex.fontcreator.main;

import android.content.DialogInterface;

import com.galvovex.fontcreator.util.ActivityStack;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final UpdateResultHandler holder;

	ExitDialogClickListener(UpdateResultHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.finishAll();
	}

}
