/*
 * Background job that loads a font item's picture and saves it as a PNG at quality 100, using the
 * GlyphFiles path for the owning view's current download font id.
 */
package com.galvovex.fontcreator.main.view;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

class CreatingPicSaveRunnable implements Runnable {

	final MainCreateMineView owner;
	final FontCreatingItem item;
	

	CreatingPicSaveRunnable(MainCreateMineView paramMainCreateMineView, FontCreatingItem paramFontCreatingItem) {
		this.owner = paramMainCreateMineView;
		this.item = paramFontCreatingItem;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = BitmapUtil.loadBitmap(this.item.getZiku_pic());
			// The file name comes from owner.downloadInfo as it stands when run executes, not from
			// this item. A null bitmap skips the save, and any exception is only printed.
			if (bitmap != null)
				BitmapUtil.saveBitmap(bitmap, GlyphFiles.getFontNamePngPath("" + this.owner.downloadInfo.getFont_id()), 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
