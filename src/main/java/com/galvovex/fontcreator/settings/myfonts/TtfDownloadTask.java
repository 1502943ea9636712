/*
 * Downloads a zipped TTF from url into activity.zipFilePath and broadcasts percent progress under
 * activity.notifyAction after every chunk, for DownloadProgressReceiver. Once progress passes 99,
 * it records the font's date in shared prefs, extracts the archive into the TTF download directory
 * and renames the first extracted file to activity.ttfFilePath. Any exception broadcasts -1.
 * activity.retryCount carries the current percent and is shared with the activity.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.Intent;

import com.galvovex.fontcreator.util.FileUtils;
import com.galvovex.fontcreator.util.SharedPrefsUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class TtfDownloadTask implements Runnable {
    final FontDetailActivity activity;
    final String url;
    TtfDownloadTask(FontDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        byte[] tmp = new byte[4096];
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            File folder = new File(GlyphFiles.getTtfDownloadDir());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Mode "rwd" writes file content synchronously to storage, and setLength(0) discards
            // any earlier partial file before new bytes are written.
            RandomAccessFile rndFile = new RandomAccessFile(activity.zipFilePath, "rwd");
            rndFile.setLength(0);
            InputStream is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length header, which selects
            // the branch below.
            int totalLength = conn.getContentLength();
            activity.retryCount = 0;
            int completed = 0;
            while (true) {
                int length = is.read(tmp);
                // With an unknown length, end of stream sets the total to the bytes received and
                // length to 0. That one pass yields 100%, for example 10000 * 100 / 10000. The
                // next read returns -1 again, and since totalLength is no longer negative, the
                // loop breaks.
                if (length == -1 && totalLength < 0) {
                    // 服务器未返回长度时，读取结束即视为下载完成
                    totalLength = completed;
                    length = 0;
                }
                if (length != -1) {
                    rndFile.write(tmp, 0, length);
                    completed += length;
                    // The long multiply keeps large files from overflowing. At 30,000,000 bytes,
                    // 30,000,000 * 100 is 3,000,000,000, which is above the int maximum of
                    // 2,147,483,647.
                    activity.retryCount = totalLength > 0 ? (int) (completed * 100L / totalLength) : 0;
                    // Integer division makes the value exceed 99 only once completed reaches
                    // totalLength, so saving and extraction wait for the last byte.
                    if (activity.retryCount > 99) {
                        // 如果下载成功，保存记录
                        SharedPrefsUtil.putLong(activity, activity.fontItem.getZiku_id() + "date", activity.fontItem.getDate());

                        // ZipException is caught here so that a failed extraction still lets the
                        // completion broadcast go out below.
                        try {
                            File[] files = FileUtils.extractFiles(activity.zipFilePath,
                                    GlyphFiles.getTtfDownloadDir(), "", true);
                            if (files != null && files.length > 0) {
                                File downloadTtf = new File(activity.ttfFilePath);
                                files[0].renameTo(downloadTtf);
                            }
                        } catch (net.lingala.zip4j.exception.ZipException e) {
                            e.printStackTrace();
                        }
                    }
                    // This broadcast goes out for every chunk, including the one that reports
                    // completion.
                    Intent intent = new Intent(activity.notifyAction);
                    intent.putExtra("progress", activity.retryCount);
                    activity.sendBroadcast(intent);
                } else {
                    break;
                }
            }
            rndFile.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // 通过广播发送进度给Activity
            Intent intent = new Intent(activity.notifyAction);
            // -1 is the value DownloadProgressReceiver treats as a failed download.
            intent.putExtra("progress", -1);
            activity.sendBroadcast(intent);
        }
    }
}
