/*
 * Renders the preview bitmap off the UI thread, saves it at quality 100 as the font name PNG under
 * the fixed id "-100", and has the UI thread show that file. The bitmap is recycled whether or not
 * the save threw.
 */
package com.galvovex.fontcreator.creator.write;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.BitmapUtil;

import java.io.File;

/**
 * 用来转换预览图的图片
 */

class PreviewImageTask implements Runnable {

    final ActivityPersonalFontCreateStep2 activity;

    PreviewImageTask(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = GlyphFiles.renderPageBitmap(activity.randomIndex, "-100",
                activity.fontName, false,
                true, -1);
        if (bitmap != null) {
            try {
                BitmapUtil.saveBitmap(bitmap, GlyphFiles.getFontNamePngPath("-100"), 100);
                // findViewById runs on this worker thread; only the image update itself is posted
                // to the UI thread.
                ImageView imgPreView = (ImageView) activity.findViewById(R.id.img_font_info);
                File file = new File(GlyphFiles.getFontNamePngPath("-100"));

                if (file.exists()) {
                    activity.runOnUiThread(new PreviewImageUpdater(this, imgPreView));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
    }
}
