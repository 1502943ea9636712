/*
 * Cancels the zoom dialog when its bottom caption bar is clicked.
 */
package com.galvovex.fontcreator.commview;

import android.app.Dialog;
import android.view.View;

/**
 * 点击底部关闭按钮 关闭对话框
 * 
 * 
 */
final class ZoomBottomCloseClick implements View.OnClickListener {
	final Dialog dlg;

	ZoomBottomCloseClick(Dialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		dlg.cancel();
	}
}
