/*
 * Posted when a download starts; it converts the stored value into a percentage with
 * downloadManager.getPercent and sends it as message 1, which only ever raises the dialog's
 * progress.
 */
package com.galvovex.fontcreator.main;

import android.os.Message;

class StartProgressRunnable implements Runnable {

    final DownloadProgressListener parent;
    final int progress;

    StartProgressRunnable(DownloadProgressListener listener, int prog) {
        parent = listener;
        progress = prog;
    }

    @Override
    public void run() {
        int percent = parent.host.downloadManager.getPercent(progress);

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = percent;
        parent.host.handler.sendMessage(msg);
    }
}
