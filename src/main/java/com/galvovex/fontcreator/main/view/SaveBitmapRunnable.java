package com.galvovex.fontcreator.main.view;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

/**
 * Saves the item picture at quality 100, named by the item's ziku id. Any error is only logged.
 */
class SaveBitmapRunnable implements Runnable {
	final FontDetailRunnable owner;

	SaveBitmapRunnable(FontDetailRunnable paramFontDetailRunnable) {
		this.owner = paramFontDetailRunnable;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = BitmapUtil
					.loadBitmap(this.owner.owner.item.getZiku_pic());
			if (bitmap != null)
				BitmapUtil.saveBitmap(bitmap,
						GlyphFiles.getFontNamePngPath(""
								+ this.owner.owner.item.getZiku_id()), 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
