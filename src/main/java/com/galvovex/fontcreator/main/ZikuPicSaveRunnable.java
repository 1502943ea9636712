/*
 * A background task loads an item's cover picture and saves it as the font-name PNG at quality
 * 100. It uses the font id of the adapter's downloadInfo at run time, so downloadInfo must be
 * non-null by then. Exceptions are printed and swallowed.
 */
package com.galvovex.fontcreator.main;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

class ZikuPicSaveRunnable implements Runnable {
	final MyFontListAdapter owner;
	final FontCreatingItem item;

	ZikuPicSaveRunnable(MyFontListAdapter owner, FontCreatingItem item) {
		this.owner = owner;
		this.item = item;
	}

	public void run() {
		try {
			Bitmap local = BitmapUtil.loadBitmap(item.getZiku_pic());
			if (local != null) {
				BitmapUtil.saveBitmap(local, GlyphFiles.getFontNamePngPath("" + owner.downloadInfo.getFont_id()), 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
