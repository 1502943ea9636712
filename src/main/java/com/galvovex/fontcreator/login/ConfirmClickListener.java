/*
 * Confirm button of the no-network dialog; it only closes the dialog, and the activity it holds is
 * not used.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;

/**
 * 无网络提示对话框：确定
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ActivityLoginAddPersonalInfo activity;

    ConfirmClickListener(ActivityLoginAddPersonalInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
