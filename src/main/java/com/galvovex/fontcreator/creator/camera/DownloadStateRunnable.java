package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;

class DownloadStateRunnable implements Runnable {
    final TemplateDownloadCallback2 callback;
    final int templateType;

    DownloadStateRunnable(TemplateDownloadCallback2 callback, int templateType) {
        this.callback = callback;
        this.templateType = templateType;
    }

    public void run() {
        if (this.callback.owner.headerHolder != null) {
            this.callback.owner.headerHolder.progressLayout.setVisibility(8);
            this.callback.owner.headerHolder.shareLayout.setVisibility(8);
            this.callback.owner.headerHolder.downloadLayout.setVisibility(0);
            this.callback.owner.headerHolder.actionButton.setEnabled(true);
            switch (this.templateType) {
                case 1:
                    this.callback.owner.headerHolder.statusText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_download_primary_template));
                    break;
                case 2:
                    this.callback.owner.headerHolder.statusText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_download_middle_template));
                    break;
                case 3:
                    this.callback.owner.headerHolder.statusText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_download_senior_template));
                    break;
            }
            this.callback.owner.listView.refreshHeader();
        }
    }
}
