/*
 * Handles the reply to posting Aliyun creation info. It schedules the progress dialog to close
 * after 500 ms, then acts on the result code. Code 0 asks the server for the current Aliyun status
 * and shows a non-cancelable tip dialog whose buttons only close it. Codes 1 and 2 show separate
 * upload-info failure toasts, and a failed request shows the network toast.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Handler;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.commview.FontTipDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;

class PersonalFontCreateInfoTask implements Runnable {
    final PersonalFontCreateCameraDetailCallback owner;
    final boolean success;
    final PersonalFontCreatePostAliyunCreateInfoResult result;
    final boolean showError;
    PersonalFontCreateInfoTask(
            PersonalFontCreateCameraDetailCallback callback,
            boolean success,
            PersonalFontCreatePostAliyunCreateInfoResult result,
            boolean showError) {
        this.owner = callback;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        // The dialog is checked now but closed 500 ms later by DismissProgressTask, through a
        // Handler bound to the current thread's looper.
        if (owner.detail.optionsDialog != null) {
            if (owner.detail.optionsDialog.isShowing()) {
                Handler handler = new Handler();
                handler.postDelayed(new DismissProgressTask(this), 500);
            }
        }

        if (success) {
            if (result == null) {
                // A null result is reported only when showError is set.
                if (showError) {
                    ToastUtil.showToast(owner.detail, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                // Codes other than 0, 1 and 2 match no case and show nothing.
                switch (Integer.valueOf(result.getResult())) {
                    case 0:
                        // The status request is made before the tip dialog is built, and its reply
                        // goes to takeListener.
                        FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(owner.detail.fontId, true, owner.detail.takeListener);
                        new FontTipDialog.Builder(owner.detail).setPositiveButton("确定", new CreateInfoOkListener(this)).setCloseButton(new CreateInfoDismissListener(this)).setCancelable2(false).create().show();
                        break;
                    case 1:
                        ToastUtil.showToast(owner.detail, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
                        break;
                    case 2:
                        ToastUtil.showToast(owner.detail, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {
            ToastUtil.showToast(owner.detail, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }


}
