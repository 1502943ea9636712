/*
 * Runs on the UI thread after LoadCharsRunnable to turn the writing screen's saving state off.
 */
package com.galvovex.fontcreator.creator.write;

class UiRefreshRunnable implements Runnable {
	final LoadCharsRunnable owner;

	UiRefreshRunnable(LoadCharsRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.writing.setSaving(false);
	}
}
