/*
 * Reports the end of the zip download and extraction on the UI thread, posted by
 * ZipExtractCallback.onComplete. Both outcomes close the loading dialog and show a prompt. On true
 * the prompt asks for the full font name; on false it says the split failed and asks for a new
 * photo.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class ExtractResultRunnable implements Runnable {

    final ZipExtractCallback extractCallback;
    final boolean result;

    ExtractResultRunnable(ZipExtractCallback extractCallback, boolean result) {
        this.extractCallback = extractCallback;
        this.result = result;
    }

    @Override
    public void run() {

        if (result) {
            LoadingDialogHelper.getInstance().dismiss();
            new NormalDialog.Builder(extractCallback.callback.activity).setTitle("提示")
                    .setMessage("请书写完整字体名后，再拍照上传。",
                            3)
                    .setPositiveButton("好的",
                            new ExtractSuccessDialogListener(this)).create().show();

        } else {
            LoadingDialogHelper.getInstance().dismiss();

            // The fail listener dismisses the loading dialog once more when the user taps the
            // button.
            new NormalDialog.Builder(extractCallback.callback.activity).setTitle("提示")
                    .setMessage("切分失败，请重新拍照上传。",
                            3).setPositiveButton("好的", new ExtractFailDialogListener(this))
                    .create().show();
        }

    }
}
