/*
 * Shows the font directory's null.png in the holder's image4 view. LoadCharImageTask posts it when
 * exporting the glyph PNG returns false.
 */
package com.galvovex.fontcreator.creator.write;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ImageOptions;

class DisplayPlaceholderImageTask implements Runnable {
    final LoadCharImageTask task;

    DisplayPlaceholderImageTask(LoadCharImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Skipped when the holder has been rebound to another group or child since the task
        // started, so that row does not get this cell's image.
        if (!task.holder.isBoundTo(task.groupPos, task.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + GlyphFiles.getGrzkDir("" + task.adapter.fontId) + "null.png",
                task.holder.image4, ImageOptions.getInstance().getDisplayOptions());
    }
}
