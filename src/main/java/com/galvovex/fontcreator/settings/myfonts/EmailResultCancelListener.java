/*
 * Negative-button handler for the send-email result dialog. It only dismisses the dialog; the
 * owner reference is stored but never used.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.DialogInterface;

class EmailResultCancelListener implements android.content.DialogInterface.OnClickListener {
    final FontEmailResultUiUpdate owner;
    EmailResultCancelListener(FontEmailResultUiUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
