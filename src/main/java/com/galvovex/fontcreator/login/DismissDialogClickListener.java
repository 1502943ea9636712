/*
 * Dialog button listener whose onClick only dismisses the dialog; the stored ActivityLogin is not
 * used there.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

/**
 * 取消对话框点击监听器
 */

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final ActivityLogin activity;

    DismissDialogClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
