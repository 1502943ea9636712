package com.galvovex.fontcreator.commview;

import android.app.AlertDialog;
import android.view.View;

/**
 * Forwards a click on the template dialog's positive button to the builder's positive listener
 * with BUTTON_POSITIVE, inherited by AlertDialog from DialogInterface.
 */
class TemplatePositiveListener implements View.OnClickListener {
    final TemplateDialog.Builder builder;
    final TemplateDialog dialog;

    TemplatePositiveListener(TemplateDialog.Builder builder, TemplateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
    }
}
