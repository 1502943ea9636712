/*
 * Positive-button handler for the send-email result dialog built in FontEmailResultUiUpdate.
 * Clicking it only dismisses the dialog.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.DialogInterface;

class EmailResultOkListener implements android.content.DialogInterface.OnClickListener {
    final FontEmailResultUiUpdate owner;
    EmailResultOkListener(FontEmailResultUiUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
