/*
 * Routes a click on the negative button to the builder's negativeListener, read at click time,
 * passing the dialog and BUTTON_NEGATIVE; create() attaches it only when that listener is
 * non-null.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener2 implements View.OnClickListener {
    final CustomAlertDialog.AlertDialogBuilder builder;
    final CustomAlertDialog dialog;

    NegativeClickListener2(CustomAlertDialog.AlertDialogBuilder alertBuilder,
        CustomAlertDialog alertDialog) {
        builder = alertBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
