/*
 * Hides the soft keyboard when a dialog closes, using the token of the activity window's decor
 * view rather than the dialog's own window.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnDismiss implements DialogInterface.OnDismissListener {
    final FontDetailActivity activity;

    HideKeyboardOnDismiss(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // getSystemService can return null, so the hide call is guarded.
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
