/*
 * Posted from ZikuPicDownloadCallback when composing throws the message "not all". It shows step
 * 3's incomplete-name error and a non-cancellable dialog whose button,
 * NameIncompleteNavigateListener2, goes back to step 2.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.NormalDialog;

class NameIncompleteTask implements Runnable {
    final ZikuPicDownloadCallback owner;

    NameIncompleteTask(ZikuPicDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.owner.showError("请书写完整字体名后，再拍照上传。");
        new NormalDialog.Builder(this.owner.owner.owner).setTitle("提示").setMessage("请书写完整字体名后，再拍照上传。", 3).setPositiveButton("好的", new NameIncompleteNavigateListener2(this)).setCancelable(false).create().show();
    }
}
