/*
 * Saves the strokes and clears the writing path, then posts UiRefreshRunnable to the UI thread to
 * turn the saving state off.
 */
package com.galvovex.fontcreator.creator.write;

class LoadCharsRunnable implements Runnable {
	final ActivityPersonalFontCreateWriting writing;

	LoadCharsRunnable(ActivityPersonalFontCreateWriting writing) {
		this.writing = writing;
	}

	@Override
	public void run() {
		writing.saveStrokes(true);
		writing.writingPath.clearAll();
		writing.runOnUiThread(new UiRefreshRunnable(this));
	}
}
