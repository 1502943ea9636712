/*
 * Switches a template header into its share state: the download icon and progress are hidden, the
 * share icon is shown and the area is enabled. It then sets a label for the level and refreshes
 * the list header.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;

class ShareStateRunnable implements Runnable {
    final TemplateDownloadCallback2 callback;
    final int templateType;

    ShareStateRunnable(TemplateDownloadCallback2 callback, int templateType) {
        this.callback = callback;
        this.templateType = templateType;
    }

    public void run() {
        // Requires an existing header holder; unlike the download-state runnable, there is no null
        // check here.
        this.callback.owner.headerHolder.downloadImage.setVisibility(View.GONE);
        this.callback.owner.headerHolder.downloadProgress.setVisibility(View.GONE);
        this.callback.owner.headerHolder.shareImage.setVisibility(View.VISIBLE);
        this.callback.owner.headerHolder.downloadLayout.setEnabled(true);
        // Replaces the area's click listener, so a later tap sets the current type and opens the
        // label dialog.
        this.callback.owner.headerHolder.downloadLayout.setOnClickListener(new ShareStateClickListener(this));
        // Types 1 to 3 pick the primary, middle and senior share labels; other values keep the old
        // text.
        switch (this.templateType) {
            case 1:
                this.callback.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_share_primary_template));
                break;
            case 2:
                this.callback.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_share_middle_template));
                break;
            case 3:
                this.callback.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_share_senior_template));
                break;
        }
        this.callback.owner.listView.refreshHeader();
    }
}
