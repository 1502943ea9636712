/*
 * Hides the share tip, records in FontConfig that the tip was shown for this user, font and
 * download type, and then opens the guide dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.model.UserSession;

class CancelDownloadClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraDetailNew activity;
    final int downloadType;

    CancelDownloadClickListener(ActivityPersonalFontCreateCameraDetailNew activity, int downloadType) {
        this.activity = activity;
        this.downloadType = downloadType;
    }

    @Override
    public void onClick(View v) {
        activity.downloadPdfTipImage.setVisibility(View.INVISIBLE);
        // DownloadFinishRunnable checks the same per-type record, so the tip does not reappear
        // when a later download of this type finishes.
        FontConfig.getInstance().markSharePdfTipShown(UserSession.getInstance().getUserId(),
                activity.fontId,
                downloadType);
        activity.showGuideDialog();
    }
}
