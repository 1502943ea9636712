/*
 * Background job that loads an item's picture and saves it at quality 100 under the GlyphFiles PNG
 * path named by that same item's ziku id.
 */
package com.galvovex.fontcreator.main.view;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

class ItemPicSaveRunnable implements Runnable {

	final MainCreateMineView owner;
	final FontCreatingItem item;
	

	ItemPicSaveRunnable(MainCreateMineView paramMainCreateMineView, FontCreatingItem paramFontCreatingItem) {
		this.owner = paramMainCreateMineView;
		this.item = paramFontCreatingItem;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = BitmapUtil.loadBitmap(this.item.getZiku_pic());
			// The file name does not depend on any download record. A null bitmap skips the save,
			// and errors are only printed.
			if (bitmap != null)
				BitmapUtil.saveBitmap(bitmap, GlyphFiles.getFontNamePngPath("" + this.item.getZiku_id()), 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
