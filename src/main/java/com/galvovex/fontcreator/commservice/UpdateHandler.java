/*
 * Reacts to messages about a finished or failed download for UpdateService. On code 0 it builds an
 * install intent for the service's apkFile, shows a "download finished" notification that opens
 * that intent, starts the install and stops the service. On code 1 it shows a "download error"
 * notification that reuses whatever pendingIntent the service already holds. Any other code only
 * stops the service. It reads and writes the service's apkFile, pendingIntent, notification and
 * notificationManager fields directly, so the ones it dereferences must be set before a message
 * arrives.
 */
package com.galvovex.fontcreator.commservice;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.galvovex.fontcreator.R;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Uri uri = Uri.fromFile(this.service.apkFile);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Stored on the service rather than kept local, so that a later error notification
                // in case 1 opens the same install intent.
                this.service.pendingIntent = PendingIntent.getActivity(this.service, 0, intent, 0);
                this.service.notification = new NotificationCompat.Builder(this.service).setAutoCancel(false).setOngoing(true).setContentTitle(this.service.getString(R.string.str_service_app_name)).setTicker("").setContentText(this.service.getString(R.string.str_service_download_finish)).setContentIntent(this.service.pendingIntent).setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis()).getNotification();
                // Both branches post with id 0, so the finished or error notice replaces the same
                // notification entry instead of adding a second one.
                this.service.notificationManager.notify(0, this.service.notification);
                this.service.installApk(this.service.apkFile);
                this.service.stopSelf();
                return;
            case 1:
                // Ongoing and not auto-cancelled, so this notice stays until it is replaced; the
                // service is left running in this branch.
                this.service.notification = new NotificationCompat.Builder(this.service).setAutoCancel(false).setContentTitle(this.service.getString(R.string.str_service_app_name)).setTicker("").setOngoing(true).setContentText(this.service.getString(R.string.str_service_download_error)).setContentIntent(this.service.pendingIntent).setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis()).getNotification();
                this.service.notificationManager.notify(0, this.service.notification);
                return;
            default:
                this.service.stopSelf();
                return;
        }
    }
}
