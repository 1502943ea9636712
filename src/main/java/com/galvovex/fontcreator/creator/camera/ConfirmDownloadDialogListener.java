/*
 * Positive-button handler for the low-storage prompt; it dismisses the dialog and then starts the
 * download anyway.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

/**
 * 确定对话框按钮监听器。
 * 
 */
class ConfirmDownloadDialogListener implements DialogInterface.OnClickListener
{
	final TemplateDownloadClickListener owner;
	
	ConfirmDownloadDialogListener(TemplateDownloadClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		// Makes the same call as the enough-space branch of the owning click listener, with ".tm"
		// appended to the PDF path.
		owner.owner.startDownload(owner.owner.templateId + "", owner.owner.fontName, owner.filePath + ".tm", owner.templateLevel, owner.groupHolder);
	}
}
