/*
 * Dismisses the dialog it is set on whenever a back key event reaches it.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final FontTipDialog.Builder builder;

    BackKeyDismissListener(FontTipDialog.Builder builder) {
        this.builder = builder;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after the dismiss.
        return false;
    }
}
