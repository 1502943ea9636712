/*
 * Switches the download button to its send-template state on the UI thread after a download
 * finishes. The share-PDF tip appears only if FontConfig has no record of it being shown for this
 * user, font and type. The button's icons are then swapped, its label changed and the button
 * re-enabled, with its clicks routed to ShareTemplateClickListener.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.model.UserSession;

class DownloadFinishRunnable implements Runnable {
    final CameraDownloadListener owner;
    final int fontId;
    final int downloadType;

    DownloadFinishRunnable(CameraDownloadListener owner, int fontId, int downloadType) {
        this.owner = owner;
        this.fontId = fontId;
        this.downloadType = downloadType;
    }

    @Override
    public void run() {
        // The match is repeated at run time, since the screen may have moved to another font or
        // level after the event was posted.
        if(fontId == owner.activity.fontId && downloadType == owner.activity.currentLevel){
            Logger.logError("download finish GONE", "" + downloadType);
            boolean isFirstDownloadFinish = !FontConfig.getInstance().isSharePdfTipShown(UserSession.getInstance().getUserId(), owner.activity.fontId, downloadType);
            if (isFirstDownloadFinish) {
                owner.activity.downloadPdfTipImage.setImageResource(R.drawable.tip_share_pdf);
                owner.activity.downloadPdfTipImage.setVisibility(View.VISIBLE);
            } else {
                owner.activity.downloadPdfTipImage.setVisibility(View.INVISIBLE);
            }


            owner.activity.downloadImage.setVisibility(View.GONE);
            owner.activity.downloadProgressBar.setVisibility(View.GONE);
            owner.activity.downloadShareImage.setVisibility(View.VISIBLE);
            owner.activity.downloadTemplateText.setText("发送模版");
            owner.activity.downloadTemplateLayout.setEnabled(true);
            // This replaces any earlier click listener on the layout, so later clicks open the
            // share flow instead of the previous action.
            owner.activity.downloadTemplateLayout.setOnClickListener(new ShareTemplateClickListener(this));
        }
    }
}
