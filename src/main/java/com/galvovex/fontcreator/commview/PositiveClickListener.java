/*
 * Passes a click to the font tip builder's positive listener, reporting the dialog and
 * BUTTON_POSITIVE; that listener must be set before the click.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {
    final FontTipDialog.Builder builder;
    final FontTipDialog dialog;

    PositiveClickListener(FontTipDialog.Builder builder, FontTipDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
