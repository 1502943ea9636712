/*
 * Runs on the UI thread when composing the font image fails with the message "not all". It closes
 * the loading dialog and shows a non-cancelable prompt asking the user to write the full font name
 * before photographing again.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class ExtractErrorRunnable implements Runnable {

    final ZipExtractCallback extractCallback;

    ExtractErrorRunnable(ZipExtractCallback extractCallback) {
        this.extractCallback = extractCallback;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        new NormalDialog.Builder(extractCallback.callback.activity).setTitle("提示")
                .setMessage("请书写完整字体名后，再拍照上传。", 3)
                .setPositiveButton("好的",
                        new ExtractErrorDialogListener(this)).setCancelable(false).create().show();
    }
}
