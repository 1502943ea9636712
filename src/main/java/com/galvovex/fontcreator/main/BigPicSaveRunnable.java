/*
 * A background task loads the font item's cover picture and writes it as the font-name PNG for
 * that font id at quality 100. Any exception is only printed, so a failed save leaves no file and
 * reports nothing.
 */
package com.galvovex.fontcreator.main;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

class BigPicSaveRunnable implements Runnable {
	final BigPicResultRunnable parent;

	BigPicSaveRunnable(BigPicResultRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		try {
			Bitmap local = BitmapUtil.loadBitmap(parent.parent.item.getZiku_pic());
			if (local != null) {
				BitmapUtil.saveBitmap(local, GlyphFiles.getFontNamePngPath("" + parent.parent.item.getZiku_id()), 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
