/*
 * Posted to the UI thread when a download finishes; sends what 3 with arg1 100, which
 * DownloadHandler treats as the cue to unpack any pending font.
 */
package com.galvovex.fontcreator.main.view;

import android.os.Message;

class DownloadFinishedPoster implements Runnable {
    final DownloadProgressListener listener;

    DownloadFinishedPoster(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = 100;
        listener.owner.handler.sendMessage(msg);
    }
}
