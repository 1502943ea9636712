/*
 * Runs on step 3 when the font-name download completes. With success true, it shows the
 * incomplete-name error and a non-cancellable dialog whose button returns to step 2.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.NormalDialog;

class NameIncompleteNoticeTask implements Runnable {
    final ZikuPicDownloadCallback owner;
    final boolean success;

    NameIncompleteNoticeTask(ZikuPicDownloadCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.success) {
            this.owner.owner.owner.showError("请书写完整字体名后，再拍照上传。");
            new NormalDialog.Builder(this.owner.owner.owner).setTitle("提示").setMessage("请书写完整字体名后，再拍照上传。", 3).setPositiveButton("好的", new NameIncompleteNavigateListener(this)).setCancelable(false).create().show();
            // The return keeps the download-failure error below from replacing the one just shown.
            return;
        }
        // Reached only when success is false; it reports that the download or split failed.
        this.owner.owner.owner.showError("无法下载，切分失败，请重试");
    }
}
