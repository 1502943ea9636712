/*
 * Run for a ZipExtractCallback, it closes the shared loading dialog and then shows a dialog on
 * that callback's activity saying the font cover could not be composed, with one button that only
 * dismisses it.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class CoverComposeFailTask implements Runnable {
    final ZipExtractCallback owner;

    CoverComposeFailTask(ZipExtractCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        new NormalDialog.Builder(this.owner.callback.activity).setTitle("提示").setMessage("合成字体封面失败，请重试。", 3).setPositiveButton("好的", new CoverFailDismissListener(this)).create().show();
    }
}
