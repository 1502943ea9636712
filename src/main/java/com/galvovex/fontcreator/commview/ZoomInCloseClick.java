/*
 * Cancels the zoom dialog when the zoomed image itself is clicked.
 */
package com.galvovex.fontcreator.commview;

import android.app.Dialog;
import android.view.View;

/**
 * 点击图片 关闭对话框
 * 
 * 
 */
final class ZoomInCloseClick implements View.OnClickListener {
	final Dialog dlg;

	ZoomInCloseClick(Dialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		dlg.cancel();
	}
}
