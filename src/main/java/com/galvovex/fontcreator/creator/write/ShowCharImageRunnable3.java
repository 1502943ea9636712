/*
 * UI-thread step posted by LoadCharImageRunnable3 after a successful export. It shows the exported
 * PNG in the row's third cell if the holder still shows that row.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ShowCharImageRunnable3 implements Runnable {
    final LoadCharImageRunnable3 owner;
    final String cachedInfoPath3;

    ShowCharImageRunnable3(LoadCharImageRunnable3 owner, String cachedInfoPath3) {
        this.owner = owner;
        this.cachedInfoPath3 = cachedInfoPath3;
    }

    @Override
    public void run() {
        // A recycled holder now shows another row, so a slow export must not overwrite that row's
        // third image.
        if (!owner.holder.isBoundTo(owner.groupPos, owner.childPos)) {
            return;
        }
        ImageLoader.getInstance().displayImage("file://" + cachedInfoPath3, owner.holder.image3, ImageOptions.getInstance().getDisplayOptions());
    }
}
