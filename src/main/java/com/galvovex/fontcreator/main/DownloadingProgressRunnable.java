/*
 * Runs on the UI thread for an in-progress download, converting the stored value to a percentage
 * with downloadManager.getPercent and sending it as message 1.
 */
package com.galvovex.fontcreator.main;

import android.os.Message;

class DownloadingProgressRunnable implements Runnable {

    final DownloadProgressListener parent;
    final int progress;

    DownloadingProgressRunnable(DownloadProgressListener listener, int prog) {
        parent = listener;
        progress = prog;
    }

    @Override
    public void run() {
        // The handler only ever raises the dialog's progress, so a percent lower than the one
        // shown has no effect.
        int percent = parent.host.downloadManager.getPercent(progress);

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = percent;
        parent.host.handler.sendMessage(msg);
    }
}
