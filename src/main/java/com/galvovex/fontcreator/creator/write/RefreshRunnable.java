/*
 * Runnable that calls generateDefaultFontPic on the writing screen.
 */
package com.galvovex.fontcreator.creator.write;

class RefreshRunnable implements Runnable {
	final ActivityPersonalFontCreateWriting writing;

	RefreshRunnable(ActivityPersonalFontCreateWriting writing) {
		this.writing = writing;
	}

	@Override
	public void run() {
		writing.generateDefaultFontPic();
	}
}
