/*
 * Runnable that, when run, dismisses the optionsDialog of the detail activity held by its handler.
 */
package com.galvovex.fontcreator.creator.camera;

class DismissDialogRunnable implements Runnable {

	final CameraDetailHandler handler;

	DismissDialogRunnable(CameraDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.detail.optionsDialog.dismiss();
	}
}
