/*
 * Handles cancelling the font upload wait dialog. The dialog is always dismissed, and only when an
 * upload handle exists is that handle cancelled and a long toast shown.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class UploadCancelCallback implements DialogBuilder.DialogCallback {
    final ActivityPersonalFontCreateGetFont activity;

    @Override
    public void onCancel() {
        activity.waitDialog.dismiss();
        // With no handle there is nothing to stop, so no toast appears.
        if (activity.ossOptions != null) {
            activity.ossOptions.cancel();
            ToastUtil.showToast(activity,
                    R.string.personalfont_fontcreate_upload_cancel, ToastUtil.LENGTH_LONG);
        }
    }

    UploadCancelCallback(ActivityPersonalFontCreateGetFont activityPersonalFontCreateGetFont) {
        activity = activityPersonalFontCreateGetFont;
    }
}
