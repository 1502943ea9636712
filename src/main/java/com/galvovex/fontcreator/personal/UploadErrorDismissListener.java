/*
 * Button of the dialog shown when the server rejects the avatar; it only closes the dialog,
 * leaving the old avatar in place.
 */
package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

class UploadErrorDismissListener implements DialogInterface.OnClickListener {
	final UploadResultRunnable runnable;

	UploadErrorDismissListener(UploadResultRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
