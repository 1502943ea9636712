/*
 * UI-thread step posted by LoadCharImageRunnable2 when the export fails. It shows null.png from
 * the grzk directory in the second cell.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShowPlaceholderRunnable2 implements Runnable {
    final LoadCharImageRunnable2 owner;

    ShowPlaceholderRunnable2(LoadCharImageRunnable2 owner) { this.owner = owner; }

    @Override
    public void run() {
        // Skipped when the holder has been rebound to another row, leaving that row's image
        // untouched.
        if (!owner.holder.isBoundTo(owner.groupPos, owner.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage(("file://" + GlyphFiles.getGrzkDir(owner.adapter.fontId + "") + "null.png"), owner.holder.image2, ImageOptions.getInstance().getDisplayOptions());
    }
}
