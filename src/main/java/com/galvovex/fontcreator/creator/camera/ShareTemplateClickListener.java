/*
 * Handles clicks on the finished-download button. It hides the share tip, records the tip as shown
 * for this user, font and type so it won't reappear, and opens the guide dialog through the
 * activity reached via owner.owner.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.model.UserSession;

class ShareTemplateClickListener implements View.OnClickListener {
    final DownloadFinishRunnable owner;

    ShareTemplateClickListener(DownloadFinishRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.downloadPdfTipImage.setVisibility(View.INVISIBLE);
        FontConfig.getInstance().markSharePdfTipShown(UserSession.getInstance().getUserId(), owner.owner.activity.fontId, owner.downloadType);
        owner.owner.activity.showGuideDialog();
    }
}
