/*
 * Runs on the UI thread after a finished download and sends message 3; the handler ignores arg1,
 * sets the dialog to 100 and, with a selected item, starts the local load.
 */
package com.galvovex.fontcreator.main;

import android.os.Message;

class DownloadFinishedRunnable implements Runnable {

    final DownloadProgressListener parent;

    DownloadFinishedRunnable(DownloadProgressListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = 100;
        parent.host.handler.sendMessage(msg);
    }
}
