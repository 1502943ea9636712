/*
 * Routes a click on the positive button to the builder's positiveListener, read at click time,
 * passing the dialog and BUTTON_POSITIVE; create() attaches it only when that listener is
 * non-null.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener2 implements View.OnClickListener {
    final CustomAlertDialog.AlertDialogBuilder builder;
    final CustomAlertDialog dialog;

    PositiveClickListener2(CustomAlertDialog.AlertDialogBuilder alertBuilder,
        CustomAlertDialog alertDialog) {
        builder = alertBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
