/*
 * Handles the confirm button of the failed-characters warning. With an empty uncodeFontList2, it
 * just closes the loading dialog and returns to live capture. Otherwise it queues
 * ClearCacheRunnable and broadcasts ON_PAGE_TAKEN with pageNum. It then either starts the upload
 * or posts the no-network notice, depending on connectivity.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.util.NetworkUtils;

class WarningDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WarningDialogRunnable owner;
    
    WarningDialogClickListener(WarningDialogRunnable owner) {
        this.owner = owner;
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.activity.uncodeFontList2.size() == 0) {
            LoadingDialogHelper.getInstance().dismiss();
            owner.activity.setResultVisible(false);
            owner.activity.startPreviewCallback();
            owner.activity.updateScanAnim(true);
        } else {
            // ClearCacheRunnable runs on the pool, so the broadcast and upload below can start
            // before its database updates finish.
            ThreadPoolManager.getInstance().execute(new ClearCacheRunnable(this));

            
            Intent intentPage = new Intent();
            intentPage.putExtra("pagenum", owner.activity.pageNum);
            
            intentPage.setAction("com.galvovex.fontcreator.ON_PAGE_TAKEN");
            
            owner.activity.sendBroadcast(intentPage);
            // With a connection, the progress message is posted to the UI thread and the upload
            // request is queued on the pool.
            if (NetworkUtils.isAnyNetworkConnected(owner.activity)) {
                owner.activity.runOnUiThread(new UploadProgressRunnable(this));
                ThreadPoolManager.getInstance().execute(new UploadFontRunnable(this));
            } else {
                owner.activity.runOnUiThread(new NoNetworkRunnable(this));
            }
        }
    }
}
