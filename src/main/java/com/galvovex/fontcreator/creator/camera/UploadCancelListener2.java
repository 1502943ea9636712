/*
 * Cancel callback for a DialogBuilder dialog in the upload flow. It dismisses optionsDialog on the
 * object reached as task.owner.owner. Only if an uploader exists there does it log, cancel the
 * uploader and show a long cancel toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class UploadCancelListener2 implements DialogBuilder.DialogCallback {
    final CreateResultTask task;
    
    UploadCancelListener2(CreateResultTask paramTask) {
        task = paramTask;
    }
    
    @Override
    public void onCancel() {
        task.owner.owner.optionsDialog.dismiss();
        if (task.owner.owner.uploader != null) {
            Logger.logError("upload cancel", "cancel  !!!!!" );
            task.owner.owner.uploader.cancel();
            ToastUtil.showToast(task.owner.owner, R.string.personalfont_fontcreate_upload_cancel,ToastUtil.LENGTH_LONG);
        }
    }
}
