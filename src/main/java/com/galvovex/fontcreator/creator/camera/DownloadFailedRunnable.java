/*
 * Restores the download button to its get-template state on the UI thread after a failed download.
 * It hides the progress and share icons, shows the download icon, resets the label and enables the
 * button again.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.Logger;

class DownloadFailedRunnable implements Runnable {
    final CameraDownloadListener owner;
    final int downloadType;
    final int fontId;

    DownloadFailedRunnable(CameraDownloadListener owner, int downloadType, int fontId) {
        this.owner = owner;
        this.downloadType = downloadType;
        this.fontId = fontId;
    }

    @Override
    public void run() {
        Logger.logError("download failed GONE", "" + downloadType);
        // The match is checked again at run time because the activity's fontId or currentLevel can
        // change between posting and running.
        if(fontId == owner.activity.fontId && downloadType == owner.activity.currentLevel) {
            owner.activity.downloadProgressBar.setVisibility(View.GONE);
            owner.activity.downloadShareImage.setVisibility(View.GONE);
            owner.activity.downloadImage.setVisibility(View.VISIBLE);
            owner.activity.downloadTemplateText.setText("获取模版");
            owner.activity.downloadTemplateLayout.setEnabled(true);
        }
    }
}
