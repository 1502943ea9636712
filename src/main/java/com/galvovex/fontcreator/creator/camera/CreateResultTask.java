/*
 * Handles, on the detail activity's UI thread, the server's reply to an upload-path request. A
 * failed request shows a network toast, and a missing reply shows an error toast only when
 * showError is set. Result 0 with all three paths present opens the upload progress dialog and
 * asks for an upload token. Any other result shows the server's message.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class CreateResultTask implements Runnable {
    final CreateUploadCallback owner;
    final PersonalFontCreateAliyunUploadPath path;
    final boolean showError;
    final boolean success;

    CreateResultTask(CreateUploadCallback owner, boolean success, PersonalFontCreateAliyunUploadPath path, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.path = path;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (this.success) {
            if (this.path == null) {
                if (this.showError) {
                    ToastUtil.showToast(this.owner.owner, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                // result is a string parsed to an int: for example, "0" takes the upload branch
                // and "3" shows path.msg.
                switch (Integer.valueOf(this.path.result)) {
                    case 0:
                        // If any of datapath, drawpath or the font path is null or empty, nothing
                        // happens and no message is shown.
                        if (this.path.datapath != null && this.path.datapath.length() > 0 && this.path.drawpath != null && this.path.drawpath.length() > 0 && this.path.getFontpath() != null && this.path.getFontpath().length() > 0) {
                            // The dialog is built once and kept on the activity, so later replies
                            // reuse it.
                            if (this.owner.owner.optionsDialog == null) {
                                this.owner.owner.optionsDialog = new DialogBuilder.Builder(this.owner.owner).setType(1).setCancelable(false).setCallback(new UploadCancelListener2(this)).create();
                            }
                            // Progress is reset to 0 only when the dialog is newly shown.
                            if (!this.owner.owner.optionsDialog.isShowing()) {
                                this.owner.owner.optionsDialog.show();
                                this.owner.owner.optionsDialog.setProgress(0);
                            }
                            // The path is stored before the token request so that the reply
                            // handled by createListener can use it.
                            this.owner.owner.uploadPath = this.path;
                            FontCreateStatusManager.getInstance().getAliyunTokenFromServer(this.owner.owner.createListener);
                        }
                        break;
                    default:
                        ToastUtil.showToast(this.owner.owner, this.path.msg, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {
            ToastUtil.showToast(this.owner.owner, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
