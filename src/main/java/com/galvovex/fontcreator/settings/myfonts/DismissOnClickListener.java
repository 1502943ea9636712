/*
 * Closes the dialog it is attached to on any button press, ignoring which button was pressed and
 * leaving the activity untouched.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final FontDetailActivity activity;

    DismissOnClickListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
