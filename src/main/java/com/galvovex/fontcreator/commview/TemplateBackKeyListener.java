/*
 * Dismisses the template dialog on a back key event. create installs it only for non-cancelable
 * dialogs, and returning false leaves the event unconsumed.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TemplateBackKeyListener implements DialogInterface.OnKeyListener {
    final TemplateDialog.Builder builder;

    TemplateBackKeyListener(TemplateDialog.Builder builder) {
        this.builder = builder;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        return false;
    }
}
