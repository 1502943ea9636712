/*
 * Applies one progress update to the detail screen's progress bar on the UI thread, but only while
 * the event still matches the shown font and level.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;

class DownloadProgressRunnable implements Runnable {
    final CameraDownloadListener owner;
    final int downloadType;
    final int fontId;
    final int progress;

    DownloadProgressRunnable(CameraDownloadListener owner, int downloadType, int fontId, int progress) {
        this.owner = owner;
        this.downloadType = downloadType;
        this.fontId = fontId;
        this.progress = progress;
    }

    @Override
    public void run() {
        Logger.logError("downloading VISIBLE", "" + downloadType);
        if(fontId == owner.activity.fontId && downloadType == owner.activity.currentLevel){
            // A spareCounter of 0 means there is no baseline yet, so it is taken from the bar's
            // current value. The listener resets it to 0 on completion or failure.
            if(owner.activity.spareCounter == 0){
                owner.activity.spareCounter = owner.activity.downloadProgressBar.getProgress();
            }
            owner.activity.downloadProgressBar.setProgress(progress);
            // The baseline moves only after a rise of more than 5: from 10 it jumps to 16, but
            // stays at 10 for a progress of 15.
            if(progress - owner.activity.spareCounter > 5){
                owner.activity.spareCounter = progress;
            }
        }
    }
}
