/*
 * Starts a template download for one download type when its button is clicked. It hides the PDF
 * tip and records the request in FontConfig. If StorageUtil reports plenty of free space it
 * downloads at once; otherwise it first asks through a warning dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.util.StorageUtil;

class DownloadClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraDetailNew activity;
    final int downloadType;
    /**
     * Base name of the template file, without the ".tm" extension that both download calls append.
     */
    final String fileBaseName;

    DownloadClickListener(ActivityPersonalFontCreateCameraDetailNew activity, int downloadType, String fileBaseName) {
        this.activity = activity;
        this.downloadType = downloadType;
        this.fileBaseName = fileBaseName;
    }

    @Override
    public void onClick(View v) {
        activity.downloadPdfTipImage.setVisibility(View.INVISIBLE);
        FontConfig.getInstance().markPdfDownloadRequested(UserSession.getInstance().getUserId(),
                activity.fontId,
                downloadType);
        if (StorageUtil.hasLargeFreeSpace()) {
            // The file name is fileBaseName plus ".tm", so "abc" becomes "abc.tm", and the font id
            // is sent as a string.
            activity.downloadTemplate(activity.fontId + "", activity.fontName, fileBaseName + ".tm", downloadType);
        } else {
            // 内存不足
            new NormalDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("手机内存不太充足，可能会影响下载", 3)
                    .setPositiveButton("仍然下载", new DownloadConfirmClickListener(this))
                    .setNegativeButton("暂不下载", new DownloadCancelClickListener(this))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }
}
