/*
 * Resets a template header to its download-ready state by hiding the progress and share icons,
 * showing the download icon and re-enabling the download area. It then sets the label for the
 * template level and refreshes the list header, reaching every view through the callback's owner.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;

class DownloadStateRunnable implements Runnable {
    final TemplateDownloadCallback2 callback;
    final int templateType;

    DownloadStateRunnable(TemplateDownloadCallback2 callback, int templateType) {
        this.callback = callback;
        this.templateType = templateType;
    }

    public void run() {
        // Skipped when the owner has no header holder yet, so the UI is left untouched.
        if (this.callback.owner.headerHolder != null) {
            this.callback.owner.headerHolder.downloadProgress.setVisibility(View.GONE);
            this.callback.owner.headerHolder.shareImage.setVisibility(View.GONE);
            this.callback.owner.headerHolder.downloadImage.setVisibility(View.VISIBLE);
            this.callback.owner.headerHolder.downloadLayout.setEnabled(true);
            // Types 1, 2 and 3 pick the primary, middle and senior labels; any other value keeps
            // the current text.
            switch (this.templateType) {
                case 1:
                    this.callback.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_download_primary_template));
                    break;
                case 2:
                    this.callback.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_download_middle_template));
                    break;
                case 3:
                    this.callback.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_download_senior_template));
                    break;
            }
            this.callback.owner.listView.refreshHeader();
        }
    }
}
