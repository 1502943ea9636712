/*
 * Delayed task posted by UploadInfoResultTask2 that dismisses the screen's writeView dialog.
 */
package com.galvovex.fontcreator.creator.write;

class DismissDialogTask2 implements Runnable {
	final UploadInfoResultTask2 owner;

	DismissDialogTask2(UploadInfoResultTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.writeView.dismiss();
	}
}
