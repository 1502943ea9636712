/*
 * Posted to the UI thread by ImageLoadTask once a character PNG exports, and shows that file in
 * the grid cell captured by the task.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class DisplayImageTask implements Runnable {
    final ImageLoadTask parent;
    final String image;

    DisplayImageTask(ImageLoadTask imageLoadTask, String image) {
        parent = imageLoadTask;
        this.image = image;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage("file://" + image,
                parent.holder.gridImage, ImageOptions.getInstance().getDisplayOptions());
    }
}
