/*
 * Applies one progress event to the fragment's pinned header on the UI thread. It shows the ring,
 * hides the download and share icons, disables the download area, and sets the ring value and the
 * level's downloading label. The floating header is redrawn only after progress has grown by more
 * than 5.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;

class DownloadProgressTask implements Runnable {
    final TemplateDownloadCallback2 owner;
    final int progress;
    final int templateType;

    DownloadProgressTask(TemplateDownloadCallback2 jr1, int i, int i1) {
        owner = jr1;
        progress = i;
        templateType = i1;
    }

    @Override
    public void run() {
        // The posting callback, not this task, checks that headerHolder is non-null.
        owner.owner.headerHolder.downloadProgress.setVisibility(View.VISIBLE);
        owner.owner.headerHolder.downloadImage.setVisibility(View.GONE);
        owner.owner.headerHolder.shareImage.setVisibility(View.GONE);
        owner.owner.headerHolder.downloadLayout.setEnabled(false);
        // While lastProgress is 0 it is reread from the ring on each event. With events 3, 6 and
        // 10 from a ring at 0: it stays 0 after 3, becomes 3 at 6, and at 10 the gap of 7 triggers
        // a refresh and stores 10.
        if (owner.owner.lastProgress == 0)
            owner.owner.lastProgress = owner.owner.headerHolder.downloadProgress.getProgress();

        owner.owner.headerHolder.downloadProgress.setProgress(progress);
        switch (templateType) {
            case 1:
                owner.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_primary_template));
                break;
            case 2:
                owner.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_middle_template));
                break;
            case 3:
                owner.owner.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_senior_template));
                break;
        }

        // 进度每增加超过5时刷新一次悬停的分组头
        if (progress - owner.owner.lastProgress > 5) {
            owner.owner.lastProgress = progress;
            owner.owner.listView.refreshHeader();
        }
    }
}
