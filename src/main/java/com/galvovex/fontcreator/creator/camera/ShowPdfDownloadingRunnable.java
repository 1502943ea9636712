/*
 * Puts the fragment's header into its downloading state and labels it by the template level that
 * the callback carries.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;

class ShowPdfDownloadingRunnable implements Runnable {
    final PdfUrlDownloadCallback callback;

    ShowPdfDownloadingRunnable(PdfUrlDownloadCallback pdfUrlDownloadCallback) {
        this.callback = pdfUrlDownloadCallback;
    }

    public void run() {
        // The progress spinner takes the place of the download and share icons.
        this.callback.fragment.headerHolder.downloadProgress.setVisibility(View.VISIBLE);
        this.callback.fragment.headerHolder.downloadImage.setVisibility(View.GONE);
        this.callback.fragment.headerHolder.shareImage.setVisibility(View.GONE);
        // Disabled so that a second tap can't start another download while this one runs.
        this.callback.fragment.headerHolder.downloadLayout.setEnabled(false);
        // Types 1, 2 and 3 pick the primary, middle and senior labels; any other type leaves the
        // previous text in place.
        switch (this.callback.type) {
            case 1:
                this.callback.fragment.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_primary_template));
                break;
            case 2:
                this.callback.fragment.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_middle_template));
                break;
            case 3:
                this.callback.fragment.headerHolder.downloadText.setText(CameraTemplateFragment.appContext.getResources().getString(R.string.camera_downloading_senior_template));
                break;
        }
    }
}
