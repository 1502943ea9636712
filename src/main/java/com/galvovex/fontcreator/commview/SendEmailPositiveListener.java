/*
 * Passes a click on the send-email positive button to the builder's positive listener with
 * BUTTON_POSITIVE; create attaches it only when text and listener are both set.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class SendEmailPositiveListener implements android.view.View.OnClickListener {
    final SendEmailDialog.Builder builder;
    final SendEmailDialog dialog;

    SendEmailPositiveListener(SendEmailDialog.Builder builder, SendEmailDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
