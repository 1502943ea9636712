package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.Logger;

/**
 * Puts the download controls into the busy state. The progress bar is shown, and the image and
 * share icon are hidden.
 */
class ShowDownloadingStateRunnable implements Runnable {
    final FontDownloadCallback owner;

    ShowDownloadingStateRunnable(final FontDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.logError("start download VISIBLE", "" + owner.pageIndex);
        owner.activity.downloadProgressBar.setVisibility(View.VISIBLE);
        owner.activity.downloadTemplateText.setText("\u83b7\u53d6\u6a21\u7248");
        owner.activity.downloadImage.setVisibility(View.GONE);
        owner.activity.downloadShareImage.setVisibility(View.GONE);
        // Disabled so the control takes no clicks until a failure path enables it again.
        owner.activity.downloadTemplateLayout.setEnabled(false);
    }
}
