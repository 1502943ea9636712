/*
 * Forwards a click on the send-email dialog's close image to the builder's negative listener,
 * passing the dialog and BUTTON_NEGATIVE; it does not dismiss anything itself.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
    final SendEmailDialog.Builder builder;
    final SendEmailDialog dialog;

    NegativeClickListener(SendEmailDialog.Builder builder, SendEmailDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
