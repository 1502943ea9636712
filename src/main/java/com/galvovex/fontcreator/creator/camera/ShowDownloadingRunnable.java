/*
 * Puts a template row into its in-progress state. It shows the progress bar, hides both icons and
 * disables the row, so it does not respond to taps while the download runs. Types 1, 2 and 3 each
 * get their own downloading label and report their own event code to EventTracker. Any other type
 * changes neither the label nor the events. Runs on the UI thread, posted by
 * TemplateDownloadCallback.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.util.EventTracker;

class ShowDownloadingRunnable implements Runnable{
    final TemplateDownloadCallback callback;
    ShowDownloadingRunnable(TemplateDownloadCallback callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        callback.holder.downloadProgress.setVisibility(View.VISIBLE);
        callback.holder.downloadImage.setVisibility(View.GONE);
        callback.holder.shareImage.setVisibility(View.GONE);
        callback.holder.downloadLayout.setEnabled(false);
        switch (callback.type){
            case 1:
                callback.holder.downloadText.setText(callback.owner.context.getResources().getString(R.string.camera_downloading_primary_template));
                EventTracker.reportEvent(callback.owner.context,null, 66 );
                break;
            case 2:
                callback.holder.downloadText.setText(callback.owner.context.getResources().getString(R.string.camera_downloading_middle_template));
                EventTracker.reportEvent(callback.owner.context,null, 67  );
                break;
            case 3:
                callback.holder.downloadText.setText(callback.owner.context.getResources().getString(R.string.camera_downloading_senior_template));
                EventTracker.reportEvent(callback.owner.context,null, 68 );
                break;
            default:
                break;
        }
    }
}
