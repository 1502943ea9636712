/*
 * Routes a click on the close icon to the builder's closeListener, read at click time, passing the
 * dialog and BUTTON_NEGATIVE, the same code the negative button reports.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final CustomAlertDialog.AlertDialogBuilder builder;
    final CustomAlertDialog dialog;

    DialogCloseListener(CustomAlertDialog.AlertDialogBuilder alertBuilder, CustomAlertDialog alertDialog) {
        builder = alertBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        builder.closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
