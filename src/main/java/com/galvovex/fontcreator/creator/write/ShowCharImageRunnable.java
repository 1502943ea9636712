/*
 * UI-thread step posted by LoadCharImageRunnable after a successful export. It shows the exported
 * PNG in the row's first cell if the holder still shows that row.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShowCharImageRunnable implements Runnable {
    final LoadCharImageRunnable owner;
    final String cachedInfoPath1;

    ShowCharImageRunnable(LoadCharImageRunnable owner, String cachedInfoPath1) {
        this.owner = owner;
        this.cachedInfoPath1 = cachedInfoPath1;
    }

    @Override
    public void run() {
        // A recycled holder now shows another row, so a slow export must not overwrite that row's
        // image.
        if (!owner.holder.isBoundTo(owner.groupPos, owner.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + cachedInfoPath1, owner.holder.image1, ImageOptions.getInstance().getDisplayOptions());
    }
}
