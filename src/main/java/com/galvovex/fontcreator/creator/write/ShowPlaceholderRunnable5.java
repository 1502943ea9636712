/*
 * UI-thread step posted by LoadCharImageRunnable3 for an unwritten character. It shows null.png
 * from the grzk directory in the third cell.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShowPlaceholderRunnable5 implements Runnable {
    final LoadCharImageRunnable3 owner;

    ShowPlaceholderRunnable5(LoadCharImageRunnable3 owner) { this.owner = owner; }

    @Override
    public void run() {
        // Skipped when the holder has been rebound to another row, leaving that row's image
        // untouched.
        if (!owner.holder.isBoundTo(owner.groupPos, owner.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(owner.adapter.fontId + "") + "null.png"), owner.holder.image3, ImageOptions.getInstance().getDisplayOptions());
    }
}
