/*
 * Used for both buttons of the new-version dialog in ActivitySettings. The same class tells them
 * apart only by whether it holds a url.
 */
package com.galvovex.fontcreator.settings;

import android.content.DialogInterface;

/**
 * Buttons of the new-version dialog: with a url the package download starts, without one the
 * dialog just closes.
 */
class SettingsDialogListener implements DialogInterface.OnClickListener {
    final ActivitySettings activity;
    final String url;

    SettingsDialogListener(ActivitySettings activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed before the check, so a null url still closes it.
        if (url != null) {
            activity.startUpdate(url);
        }
    }
}
