package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

/**
 * Replaces the loading dialog with a notice of the saved path. The notice is built with
 * setCancelable(false), so the OK button is the way to close it.
 */
class SaveSuccessRunnable implements Runnable {
    final TemplateSaveHandler owner;
    final String savedPath;

    SaveSuccessRunnable(TemplateSaveHandler owner, String savedPath) {
        this.owner = owner;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        new NormalDialog.Builder(owner.context)
        .setTitle("提示")
        .setMessage("已将文件保存到：\r\n" + savedPath + "\r\n请打印后书写、拍照。", 3)
        .setPositiveButtonRes(R.string.tip_dlg_ok, new DismissDialogListener(this))
        .setCancelable(false)
        .create()
        .show();
    }
}
