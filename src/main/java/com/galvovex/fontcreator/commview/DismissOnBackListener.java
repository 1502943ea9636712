/*
 * Key listener that dismisses whichever dialog it is attached to when the Back key is pressed.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackListener implements DialogInterface.OnKeyListener {
	final CommonAlertDialog.Builder builder;

	DismissOnBackListener(CommonAlertDialog.Builder arg1) {
		this.builder = arg1;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			dialog.dismiss();
		// Returning false leaves the key event unconsumed, so the dialog's default key handling
		// still sees it.
		return false;
	}
}
