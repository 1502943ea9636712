/*
 * Handles the confirm button of the forced-update dialog: it closes the dialog and starts
 * UpdateService with the app name resource and the download url from the update response.
 */
package com.galvovex.fontcreator.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commservice.UpdateService;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
        final UpdateResultHandler handler;

        UpdateDialogClickListener(UpdateResultHandler handler) {
            this.handler = handler;
        }

        @Override
		public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(this.handler.owner.activity, UpdateService.class);
            // titleId is put as an int resource id, not as resolved text.
            intent.putExtra("titleId", R.string.app_name);
            intent.putExtra("urldownload", this.handler.response.url);
            this.handler.owner.activity.startService(intent);
        }
    }
