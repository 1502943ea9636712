/*
 * Dialog callback for the upload progress dialog. Cancelling closes the dialog. If an OSS request
 * is still in flight, it also cancels that request and tells the user the upload was cancelled.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class CancelUploadListener implements DialogBuilder.DialogCallback {

    final WritingHandler handler;

    CancelUploadListener(WritingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        handler.activity.writeView.dismiss();
        if (handler.activity.ossRequest != null) {
            handler.activity.ossRequest.cancel();
            ToastUtil.showToast(handler.activity, R.string.personalfont_fontcreate_upload_cancel, ToastUtil.LENGTH_LONG);
        }
    }
}
