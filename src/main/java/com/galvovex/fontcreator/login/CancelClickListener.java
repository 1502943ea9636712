/*
 * Cancel choice of the avatar source dialog; it only closes the dialog and leaves the activity it
 * holds untouched.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

/**
 * 头像来源对话框：取消
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final ActivityLoginAddPersonalInfo activity;

    CancelClickListener(ActivityLoginAddPersonalInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
