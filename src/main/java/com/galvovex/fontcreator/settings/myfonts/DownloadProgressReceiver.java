/*
 * Mirrors the download progress that TtfDownloadTask broadcasts under the activity's notifyAction
 * into FontDetailActivity's progress bar, percent label and download layout. A value of -1 marks
 * failure, and any value above 99 marks completion.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class DownloadProgressReceiver extends BroadcastReceiver{
    /**
     * Holds the latest non-failure progress. It is updated on every broadcast but never read in
     * this class.
     */
    int lastProgress;
    final FontDetailActivity activity;
    DownloadProgressReceiver(FontDetailActivity activity) {
        super();
        this.lastProgress = 0;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(activity.notifyAction)) {
            int progress = intent.getIntExtra("progress", -1);
            // -1 is the failure value from TtfDownloadTask's catch block and also the default when
            // the extra is missing. Either case resets the download state to 0 and shows the
            // network toast.
            if (progress == -1) {
                activity.updateDownloadState(0);
                ToastUtil.showToast(activity, R.string.network_bad, 0);
            } else {
                lastProgress = progress;
                activity.downloadProgress.setProgress(progress);
                // The layout stays disabled while chunks arrive and is re-enabled only in the
                // completion branch below, which also sets state 1.
                activity.setLayoutEnabled(activity.downloadLayout, false);
                activity.downloadDesc.setText(progress + "%");
                if (progress > 99) {
                    activity.updateDownloadState(1);
                    ToastUtil.showToast(activity, "下载完成！", 0);
                    activity.setLayoutEnabled(activity.downloadLayout, true);
                }
            }
        }
    }
}
