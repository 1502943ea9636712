/*
 * Stand-in for the Mob SMS verification SDK's dialogs (cn.smssdk.gui.CommonDialog): the waiting
 * dialog shown while a code is checked.
 */
package cn.smssdk.gui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class CommonDialog {

    public static Dialog ProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("请稍候...");
        dialog.setCancelable(false);
        return dialog;
    }
}
