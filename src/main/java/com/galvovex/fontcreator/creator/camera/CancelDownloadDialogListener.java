/*
 * Negative-button handler for the low-storage download prompt; it only dismisses the dialog, so no
 * download starts.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

/**
 * 取消对话框按钮监听器。
 * 
 */
class CancelDownloadDialogListener implements DialogInterface.OnClickListener
{
	final TemplateDownloadClickListener owner;

	CancelDownloadDialogListener(TemplateDownloadClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
