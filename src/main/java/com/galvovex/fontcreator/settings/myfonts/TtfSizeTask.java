/*
 * Connects to the font's TTF URL only to read its Content-Length. It stores that length in
 * activity.fileSize and sends the formatted size to activity.handler as message what 4. Failures
 * are only printed, so in that case no message is sent.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.os.Message;

import com.galvovex.fontcreator.util.FileSizeFormatter;

import java.net.HttpURLConnection;
import java.net.URL;

class TtfSizeTask implements Runnable {
    final FontDetailActivity activity;
    TtfSizeTask(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(activity.fontItem.getTtfurl()).openConnection();
            conn.connect();
            // getContentLength gives -1 when the server omits the length, and that -1 is stored
            // and formatted as is.
            long totalLength = conn.getContentLength();
            activity.fileSize = totalLength;
            String filesize;

            filesize = FileSizeFormatter.format(totalLength);

            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = filesize;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
