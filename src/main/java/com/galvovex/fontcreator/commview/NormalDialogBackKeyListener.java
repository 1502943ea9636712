/*
 * Key listener for NormalDialog that dismisses the dialog when the Back key is pressed.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * 点击 Back 按钮 让对话框消失
 * 
 */
class NormalDialogBackKeyListener implements DialogInterface.OnKeyListener {
	final NormalDialog.Builder builder;

	NormalDialogBackKeyListener(NormalDialog.Builder arg1) {
		this.builder = arg1;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			dialog.dismiss();
		// Returning false leaves the key event unconsumed, so the dialog's default key handling
		// still runs afterwards.
		return false;
	}
}
