package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

/**
 * Cancel callback of the progress dialog. It always closes the dialog, and calls uploader.cancel() and
 * shows the cancel toast only when uploader is non-null.
 */
class UploadCancelListener3 implements DialogBuilder.DialogCallback {
    final CameraDetailHandler handler;

    UploadCancelListener3(CameraDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        handler.detail.optionsDialog.dismiss();
        if (handler.detail.uploader != null) {
            handler.detail.uploader.cancel();
            ToastUtil.showToast(handler.detail, R.string.personalfont_fontcreate_upload_cancel, ToastUtil.LENGTH_LONG);
        }
    }
}
