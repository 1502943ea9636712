/*
 * Dialog button listener for an unregistered phone number: it opens ActivityRegister with the
 * phone passed as the "phone" extra, and does not dismiss the dialog itself.
 */
package com.galvovex.fontcreator.login;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 注册确认对话框点击监听器
 */

class RegisterDialogClickListener implements DialogInterface.OnClickListener {

    final ActivityLogin activity;

    final String phone;

    RegisterDialogClickListener(ActivityLogin activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, ActivityRegister.class).putExtra("phone", phone));
    }
}
