/*
 * Dialog button listener that finishes its ActivityDownloadEmail on any click, ignoring which
 * dialog or button fired it.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DownloadEmailCloseListener implements DialogInterface.OnClickListener {
    final ActivityDownloadEmail activity;

    DownloadEmailCloseListener(ActivityDownloadEmail activityDownloadEmail) {
        activity = activityDownloadEmail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
