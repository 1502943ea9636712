/*
 * Posted to the UI thread when a download fails; sends what 2, so DownloadHandler shows a failure
 * toast and dismisses the loading dialog.
 */
package com.galvovex.fontcreator.main.view;

import android.os.Message;

class DownloadFailedPoster implements Runnable {
    final DownloadProgressListener listener;

    DownloadFailedPoster(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        listener.owner.handler.sendMessage(msg);
    }
}
