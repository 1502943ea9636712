/*
 * Posted by UploadPicTask when the caught exception's message is exactly "not all". It dismisses
 * the loading dialog and shows a message dialog asking for the complete font name before the photo
 * is uploaded. Its only button, through IncompleteNameDialogListener, returns the camera to
 * capture mode. Unlike the cover-failure dialog, it is built with setCancelable(false).
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class ShowIncompleteNameDialogRunnable implements Runnable {
    final UploadPicTask uploadTask;

    ShowIncompleteNameDialogRunnable(UploadPicTask uploadTask) {
        super();
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        NormalDialog messageDialog = new NormalDialog.Builder(uploadTask.activity)
                .setTitle("提示")
                .setMessage("请书写完整字体名后，再拍照上传。", 3)
                .setPositiveButton("好的", new IncompleteNameDialogListener(this))
                .setCancelable(false)
                .create();
        messageDialog.show();
    }
}
