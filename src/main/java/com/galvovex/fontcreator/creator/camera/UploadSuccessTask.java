/*
 * After a cover upload succeeds, marks step 3 as generating, refreshes its cover, broadcasts a
 * font list update and sets ActivityMain.needRefresh.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.main.ActivityMain;

class UploadSuccessTask implements Runnable {
    final UploadResultTask owner;

    UploadSuccessTask(UploadResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.owner.generating = true;
        this.owner.owner.owner.refreshCover();
        this.owner.owner.owner.sendFontListUpdate();
        ActivityMain.needRefresh = true;
    }
}
