/*
 * Loads a bitmap from the item's picture address and, when one comes back, saves it at the font's
 * name PNG path with quality 100. It runs on the thread pool when that thumbnail file is missing,
 * and any exception is only printed.
 */
package com.galvovex.fontcreator.main;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

/**
 * 缩略图保存任务
 * 
 */
class ThumbnailSaveTask implements Runnable {

	final MyFontListAdapter adapter;
	final FontCreatingItem item;

	ThumbnailSaveTask(MyFontListAdapter adapter, FontCreatingItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = BitmapUtil.loadBitmap(item.getZiku_pic());
			if (bitmap != null) {
				BitmapUtil.saveBitmap(bitmap, GlyphFiles.getFontNamePngPath("" + item.getZiku_id()), 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
