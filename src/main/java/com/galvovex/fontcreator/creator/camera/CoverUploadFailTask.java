/*
 * Closes the shared loading dialog and shows a dialog on the PicsCallback's activity saying the
 * font cover upload failed, with one button whose listener only dismisses it.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class CoverUploadFailTask implements Runnable {
    final CoverUploadResultTask owner;

    CoverUploadFailTask(CoverUploadResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        new NormalDialog.Builder(this.owner.owner.activity).setTitle("提示").setMessage("上传字体封面失败，请重试。", 3).setPositiveButton("好的", new CoverUploadFailDismissListener(this)).create().show();
    }
}
