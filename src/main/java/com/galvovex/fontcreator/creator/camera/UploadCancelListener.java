/*
 * Cancel handler for the upload level dialog on the get-font screen. It dismisses the dialog on
 * every call. Only when ossClient exists does it also cancel that client and show the
 * upload-cancel toast, so cancelling before a client was created shows nothing.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class UploadCancelListener implements DialogBuilder.DialogCallback {
    final ActivityPersonalFontCreateCameraGetFont activity;

    UploadCancelListener(final ActivityPersonalFontCreateCameraGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.levelDialog.dismiss();
        if (activity.ossClient != null) {
            activity.ossClient.cancel();
            ToastUtil.showToast(activity, R.string.personalfont_fontcreate_upload_cancel, ToastUtil.LENGTH_LONG);
        }
    }
}
