/*
 * Shows the font directory's null.png in the holder's image4 view. LoadCharImageTask posts it when
 * cached images are not in use.
 */
package com.galvovex.fontcreator.creator.write;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ImageOptions;

class DisplayFallbackImageTask implements Runnable {
    final LoadCharImageTask task;

    DisplayFallbackImageTask(LoadCharImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Skipped when the holder is no longer bound to this task's group and child, so a reused
        // row keeps its own image.
        if (!task.holder.isBoundTo(task.groupPos, task.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + GlyphFiles.getGrzkDir("" + task.adapter.fontId) + "null.png",
                task.holder.image4, ImageOptions.getInstance().getDisplayOptions());
    }
}
