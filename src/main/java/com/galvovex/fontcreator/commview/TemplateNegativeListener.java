/*
 * Forwards a click on the template dialog's close image to the builder's negative listener.
 * AlertDialog.BUTTON_NEGATIVE is the inherited DialogInterface constant.
 */
package com.galvovex.fontcreator.commview;

import android.app.AlertDialog;
import android.view.View;

class TemplateNegativeListener implements View.OnClickListener {
    final TemplateDialog.Builder builder;
    final TemplateDialog dialog;

    TemplateNegativeListener(TemplateDialog.Builder builder, TemplateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
    }
}
