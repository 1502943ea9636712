package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

/**
 * Cancel callback for the upload dialog; the dialog always closes, while the toast only appears
 * when an upload task exists to cancel.
 */
class UploadCancelListener2 implements DialogBuilder.DialogCallback {
    final FontCreateResultTask task;
    
    UploadCancelListener2(FontCreateResultTask paramTask) {
        task = paramTask;
    }
    
    @Override
    public void onCancel() {
        task.parent.activity.uploadDialog.dismiss();
        if (task.parent.activity.uploadTask != null) {
            Logger.logError("upload cancel", "cancel  !!!!!" );
            task.parent.activity.uploadTask.cancel();
            ToastUtil.showToast(task.parent.activity, R.string.personalfont_fontcreate_upload_cancel,ToastUtil.LENGTH_LONG);
        }
    }
}
