/*
 * Forwards a click on NormalDialog's positive button to the builder's positiveListener with
 * BUTTON_POSITIVE.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

/**
 * 
 * 常用对话框 ，OK 按钮点击事件
 * 
 * 
 */
class NormalDialogPositiveClick implements View.OnClickListener {
	final NormalDialog.Builder builder;
	final NormalDialog dialog;

	NormalDialogPositiveClick(NormalDialog.Builder arg1, NormalDialog arg2) {
		this.builder = arg1;
		this.dialog = arg2;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time; closing the dialog is left to the
		// listener.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
