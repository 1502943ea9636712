/*
 * Swallows the back key for a non-cancelable dialog from CustomAlertDialog's builder by reporting
 * it as handled; any other key returns false and goes on to the dialog's usual handling.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final CustomAlertDialog.AlertDialogBuilder builder;

    BackKeyListener(CustomAlertDialog.AlertDialogBuilder alertBuilder) {
        builder = alertBuilder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 禁用物理返回按钮
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
