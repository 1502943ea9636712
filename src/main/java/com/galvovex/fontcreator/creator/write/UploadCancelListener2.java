/*
 * Cancel handler for the upload progress dialog built by WritingUploadRunnable. It closes the
 * dialog and, when an upload request exists, cancels it and tells the user.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class UploadCancelListener2
        implements DialogBuilder.DialogCallback
{
    final WritingUploadRunnable outer;

    UploadCancelListener2(WritingUploadRunnable runnable)
    {
        outer = runnable;
    }

    @Override
    public void onCancel()
    {
        // The dialog is dismissed even when there is no request to cancel.
        outer.outer.writing.writeView.dismiss();
        // With a null ossRequest only the dialog closes and no toast is shown.
        if (outer.outer.writing.ossRequest != null)
        {
            Logger.logError("upload cancel", "cancel  !!!!!");
            outer.outer.writing.ossRequest.cancel();
            ToastUtil.showToast(outer.outer.writing, R.string.personalfont_fontcreate_upload_cancel, ToastUtil.LENGTH_LONG);
        }
    }
}
