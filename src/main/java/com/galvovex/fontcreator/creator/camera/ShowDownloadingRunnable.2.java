package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;

class ShowDownloadingRunnable implements Runnable {
    final PdfUrlDownloadCallback callback;

    ShowDownloadingRunnable(PdfUrlDownloadCallback pdfUrlDownloadCallback) {
        this.callback = pdfUrlDownloadCallback;
    }

    public void run() {
        this.callback.fragment.headerHolder.progressLayout.setVisibility(0);
        this.callback.fragment.headerHolder.downloadLayout.setVisibility(8);
        this.callback.fragment.headerHolder.shareLayout.setVisibility(8);
        this.callback.fragment.headerHolder.actionButton.setEnabled(false);
        switch (this.callback.type) {
            case 1:
                this.callback.fragment.headerHolder.statusText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_primary_template));
                break;
            case 2:
                this.callback.fragment.headerHolder.statusText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_middle_template));
                break;
            case 3:
                this.callback.fragment.headerHolder.statusText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_senior_template));
                break;
        }
    }
}
