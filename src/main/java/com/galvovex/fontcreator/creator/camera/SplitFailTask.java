/*
 * For a PicsCallback, closes the shared loading dialog and shows a dialog on its activity saying
 * the picture could not be split, with one button that only dismisses it.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class SplitFailTask implements Runnable {
    final PicsCallback owner;

    SplitFailTask(PicsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        new NormalDialog.Builder(this.owner.activity).setTitle("提示").setMessage("无法切分，请重试。", 3).setPositiveButton("好的", new SplitFailDismissListener(this)).create().show();
    }
}
