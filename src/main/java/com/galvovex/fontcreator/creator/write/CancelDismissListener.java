/*
 * Close-button handler for the tip dialog built in UploadInfoResultTask2; it only dismisses that
 * dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
	final UploadInfoResultTask2 owner;

	CancelDismissListener(UploadInfoResultTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
