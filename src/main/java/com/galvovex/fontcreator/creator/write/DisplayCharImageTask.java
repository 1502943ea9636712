/*
 * Shows a cell's exported glyph PNG in the holder's image4 view. LoadCharImageTask posts it to the
 * UI thread after a successful export.
 */
package com.galvovex.fontcreator.creator.write;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.galvovex.fontcreator.util.ImageOptions;

class DisplayCharImageTask implements Runnable {
    final LoadCharImageTask task;
    final String imagePath;

    DisplayCharImageTask(LoadCharImageTask task, String imagePath) {
        this.task = task;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // The holder may have been bound to another position while the image was being prepared.
        // Drawing is skipped unless it still matches this task's group and child.
        if (!task.holder.isBoundTo(task.groupPos, task.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + imagePath,
                task.holder.image4, ImageOptions.getInstance().getDisplayOptions());
    }
}
