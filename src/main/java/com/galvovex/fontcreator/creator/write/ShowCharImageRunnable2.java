/*
 * UI-thread step posted by LoadCharImageRunnable2 after a successful export. It shows the exported
 * PNG in the row's second cell if the holder still shows that row.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShowCharImageRunnable2 implements Runnable {
    final LoadCharImageRunnable2 owner;
    final String cachedInfoPath2;

    ShowCharImageRunnable2(LoadCharImageRunnable2 owner, String cachedInfoPath2) {
        this.owner = owner;
        this.cachedInfoPath2 = cachedInfoPath2;
    }

    @Override
    public void run() {
        // A recycled holder now shows another row, so a slow export must not overwrite that row's
        // second image.
        if (!owner.holder.isBoundTo(owner.groupPos, owner.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + cachedInfoPath2, owner.holder.image2, ImageOptions.getInstance().getDisplayOptions());
    }
}
