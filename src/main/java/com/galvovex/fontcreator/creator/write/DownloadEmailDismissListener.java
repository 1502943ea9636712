/*
 * Dialog click listener that closes its ActivityDownloadEmail on any click; the dialog and button
 * index are not read.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DownloadEmailDismissListener implements DialogInterface.OnClickListener {
    final ActivityDownloadEmail activity;

    DownloadEmailDismissListener(ActivityDownloadEmail activityDownloadEmail) {
        activity = activityDownloadEmail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
