/*
 * UI-thread step posted by LoadCharImageRunnable for an unwritten character. It shows null.png
 * from the grzk directory in the first cell.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShowPlaceholderRunnableB implements Runnable {
    final LoadCharImageRunnable owner;

    ShowPlaceholderRunnableB(LoadCharImageRunnable owner) { this.owner = owner; }

    @Override
    public void run() {
        // Skipped when the holder has been rebound to another row, leaving that row's image
        // untouched.
        if (!owner.holder.isBoundTo(owner.groupPos, owner.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(owner.adapter.fontId + "") + "null.png"), owner.holder.image1, ImageOptions.getInstance().getDisplayOptions());
    }
}
