/*
 * On the take-picture screen, closes the loading dialog and shows a non-cancellable dialog asking
 * for the full font name to be written before photographing; its button re-arms the camera through
 * NameIncompleteNavigateListener3.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class NameIncompleteTask2 implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic owner;

    NameIncompleteTask2(ActivityPersonalFontCreateCameraTakePic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        new NormalDialog.Builder(this.owner).setTitle("提示").setMessage("请书写完整字体名后，再拍照上传。", 3).setPositiveButton("好的", new NameIncompleteNavigateListener3(this)).setCancelable(false).create().show();
    }
}
