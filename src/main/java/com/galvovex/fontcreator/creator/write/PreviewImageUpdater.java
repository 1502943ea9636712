package com.galvovex.fontcreator.creator.write;

import android.net.Uri;
import android.widget.ImageView;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

class PreviewImageUpdater implements Runnable {

    final PreviewImageTask task;
    final ImageView view;

    PreviewImageUpdater(PreviewImageTask task, ImageView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageURI(Uri.parse("file://" + GlyphFiles.getFontNamePngPath("-100")));
    }
}
