/*
 * Handles the server's upload-path reply on the UI thread. If the result code is 0 and the data,
 * draw and font paths are all non-empty, it shows the progress dialog, stores the paths on the
 * activity and asks FontCreateStatusManager for upload credentials through generateCallback. Any
 * other code shows the server's message, and a failed call shows a network toast.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class AliyunUploadPathResultRunnable implements Runnable {

    final AliyunUploadPathCallback owner;
    final boolean success;
    final PersonalFontCreateAliyunUploadPath path;
    final boolean showError;

    AliyunUploadPathResultRunnable(AliyunUploadPathCallback owner, boolean success, PersonalFontCreateAliyunUploadPath path, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.path = path;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (success) {
            if (path == null) {
                if (showError) {
                    ToastUtil.showToast(owner.activity,
                            R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                switch (Integer.valueOf(path.result)) {
                    case 0:// 拿到服务器上传路径
                        // If code 0 arrives with any path null or empty, nothing is shown and no
                        // credentials are requested, so the flow stops without feedback.
                        if (path.datapath != null && path.datapath.length() > 0// 判断拿到有效的路径
                                && path.drawpath != null && path.drawpath.length() > 0
                                && path.getFontpath() != null && path.getFontpath().length() > 0) {
                            // The dialog is built only on first use and kept on the activity, so
                            // later uploads reuse it with the same UploadCancelListener.
                            if (owner.activity.waitDialog == null) {// 进度条
                                owner.activity.waitDialog = new DialogBuilder.Builder(owner.activity).setType(1)
                                        .setCancelable(false).setCallback(new UploadCancelListener(this)).build();
                            }
                            if (!owner.activity.waitDialog.isShowing()) {
                                owner.activity.waitDialog.show();
                                // Progress is reset to 0 only when the dialog was hidden, so a
                                // dialog that is already showing keeps its current progress.
                                owner.activity.waitDialog.setProgress(0);// 初始值
                            }
                            // uploadPath must be set before the token request, because
                            // AliyunTokenResultRunnable reads its folders to choose the upload
                            // source.
                            owner.activity.uploadPath = path;

                            // 获取AliyunToken，用来客户端直传阿里云
                            FontCreateStatusManager.getInstance().getAliyunTokenFromServer(owner.activity.generateCallback);
                        }
                        break;
                    default:
                        ToastUtil.showToast(owner.activity,
                                path.msg, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {//网络异常
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh,
                    ToastUtil.LENGTH_LONG);
        }
    }
}
