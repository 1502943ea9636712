/*
 * A background task loads the confirmed item's cover picture and saves it as the font-name PNG. It
 * takes the font id from the adapter's current downloadInfo, not from the item. Exceptions are
 * printed and otherwise ignored.
 */
package com.galvovex.fontcreator.main;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

class DownloadPicSaveRunnable implements Runnable {
	final ConfirmDownloadListener parent;

	DownloadPicSaveRunnable(ConfirmDownloadListener parent) {
		this.parent = parent;
	}

	public void run() {
		try {
			Bitmap local = BitmapUtil.loadBitmap(parent.item.getZiku_pic());
			if (local != null) {
				BitmapUtil.saveBitmap(local, GlyphFiles.getFontNamePngPath("" + parent.owner.downloadInfo.getFont_id()), 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
