/*
 * Runs on the UI thread after a failed download and sends message 2, which makes
 * MainMessageHandler toast the failure and dismiss the progress dialog.
 */
package com.galvovex.fontcreator.main;

import android.os.Message;

class DownloadFailedRunnable implements Runnable {

    final DownloadProgressListener parent;

    DownloadFailedRunnable(DownloadProgressListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        parent.host.handler.sendMessage(msg);
    }
}
