/*
 * Cancel callback of the upload progress dialog. It always closes the dialog. Only if ossOptions
 * already holds an upload task does it also log, cancel that task and show the upload-cancelled
 * toast.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class UploadCancelListener implements DialogBuilder.DialogCallback {

    final AliyunUploadPathResultRunnable owner;

    UploadCancelListener(AliyunUploadPathResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.owner.activity.waitDialog.dismiss();
        // ossOptions is null until AliyunTokenResultRunnable has started the upload, so an early
        // cancel only closes the dialog.
        if (owner.owner.activity.ossOptions != null) {
            Logger.logError("upload cancel", "cancel  !!!!!");
            owner.owner.activity.ossOptions.cancel();
            ToastUtil.showToast(owner.owner.activity, R.string.personalfont_fontcreate_upload_cancel,
                    ToastUtil.LENGTH_LONG);
        }
    }
}
