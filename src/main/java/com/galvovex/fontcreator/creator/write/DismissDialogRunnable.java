/*
 * Runnable that dismisses the wait dialog, reached through the upload handler's owner and its
 * activity.
 */
package com.galvovex.fontcreator.creator.write;

class DismissDialogRunnable implements Runnable {
	DismissDialogRunnable(UploadResultHandler handler) {
		super();
		this.owner = handler;
	}

	final UploadResultHandler owner;

	@Override
	public void run() {
		owner.owner.activity.waitDialog.dismiss();
	}
}
