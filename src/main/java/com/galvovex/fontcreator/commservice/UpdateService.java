/*
 * Runs the client update as a started service that nothing binds to. onStartCommand reads the
 * download url and a title string id, names the target file after that title on the external
 * storage root, and starts ApkDownloadTask on a new thread. The task writes apkFile and posts to
 * handler. installApk hands a finished file to the system installer. The package-private fields
 * are shared with the task and the handler in this package.
 */
package com.galvovex.fontcreator.commservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;

import java.io.File;

/**
 * Downloads the new client package given as "urldownload" into apkFile; UpdateHandler then posts
 * the finished or failed notice and starts the install.
 */
public class UpdateService extends Service {

    /**
     * Set by each onStartCommand before the download thread starts; the task writes into it.
     */
    File apkFile;
    PendingIntent pendingIntent;
    Notification notification;
    NotificationManager notificationManager;
    Handler handler = new UpdateHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no url, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Example: if the title string resolves to "Fonts", the file is "Fonts.apk" on the
        // external storage root. The app name is used when no titleId is given.
        int titleId = intent.getIntExtra("titleId", R.string.app_name);
        // May be null; the task then fails on new URL and the handler gets what 1.
        String url = intent.getStringExtra("urldownload");
        Logger.logInfo("UpdateService", "download " + url);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        apkFile = new File(Environment.getExternalStorageDirectory(), getString(titleId) + ".apk");
        // The download runs off the main thread, so this method returns at once.
        new Thread(new ApkDownloadTask(this, url)).start();
        // If the process is killed, the system does not restart the service or the download.
        return START_NOT_STICKY;
    }

    /**
     * 安装下载的新版本
     */
    void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from a Service, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
