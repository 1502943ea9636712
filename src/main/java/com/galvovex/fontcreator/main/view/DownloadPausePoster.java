package com.galvovex.fontcreator.main.view;

import android.os.Message;

/**
 * percent holds the listener's downloadId, the font id. getPercent converts it, and what 1 is
 * applied only when the value is higher than the bar.
 */
class DownloadPausePoster implements Runnable {
    final DownloadProgressListener listener;
    final int percent;

    DownloadPausePoster(DownloadProgressListener listener, int percent) {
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
