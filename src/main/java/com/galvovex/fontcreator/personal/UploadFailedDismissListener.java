/*
 * Button of the dialog shown when the avatar request fails; it only closes the dialog, leaving the
 * old avatar in place.
 */
package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

class UploadFailedDismissListener implements DialogInterface.OnClickListener {
	final UploadResultRunnable runnable;

	UploadFailedDismissListener(UploadResultRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
