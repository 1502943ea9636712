package com.galvovex.fontcreator.main.view;

import android.os.Message;

/**
 * percent holds the listener's downloadId, the font id. getPercent converts it, and DownloadHandler
 * applies what 1 only when the value is higher.
 */
class DownloadStartPoster implements Runnable {
    final DownloadProgressListener listener;
    final int percent;

    DownloadStartPoster(DownloadProgressListener listener, int percent) {
        this.listener = listener;
        this.percent = percent;
    }

    @Override
    public void run() {
        int downloadState = listener.owner.fontListManager.getPercent(percent);
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = downloadState;
        listener.owner.handler.sendMessage(msg);
    }
}
