/*
 * Routes a click on third_button to the builder's neutralListener, read at click time, passing the
 * dialog and BUTTON_NEUTRAL; create() attaches it only in its three-button branch.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final CustomAlertDialog.AlertDialogBuilder builder;
    final CustomAlertDialog dialog;

    NeutralClickListener(CustomAlertDialog.AlertDialogBuilder alertBuilder,
        CustomAlertDialog alertDialog) {
        builder = alertBuilder;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
