package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.Logger;

/**
 * Puts the download controls into the busy state. The progress bar is shown, and the image and
 * share icon are hidden.
 */
class ShowDownloadingStateRunnable implements Runnable {
    final FontDownloadCallback this1;

    ShowDownloadingStateRunnable(final FontDownloadCallback this1) {
        this.this1 = this1;
    }

    @Override
    public void run() {
        Logger.logError("start download VISIBLE", "" + this1.pageIndex);
        this1.activity.downloadProgressBar.setVisibility(View.VISIBLE);
        this1.activity.downloadTemplateText.setText("\u83b7\u53d6\u6a21\u7248");
        this1.activity.downloadImage.setVisibility(View.GONE);
        this1.activity.downloadShareImage.setVisibility(View.GONE);
        // Disabled so the control takes no clicks until a failure path enables it again.
        this1.activity.downloadTemplateLayout.setEnabled(false);
    }
}
