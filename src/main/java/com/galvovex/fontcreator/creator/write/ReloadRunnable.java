/*
 * Posted by CreateFontClickListener when the font-name image is missing, to regenerate the default
 * font picture.
 */
package com.galvovex.fontcreator.creator.write;

class ReloadRunnable implements Runnable {
	final CreateFontClickListener owner;

	ReloadRunnable(CreateFontClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.writing.generateDefaultFontPic();
	}
}
