/*
 * Handles the server's upload-path answer on the UI thread for step one. A failed request shows
 * the network toast. A null path shows an error toast only when showMsg is set. Code 0 stores the
 * path on the activity and requests the OSS token. Any other code shows the server's message.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;

class UploadPathRunnable implements Runnable {

    final UploadPathCallback callback;
    final boolean result;
    final PersonalFontCreateAliyunUploadPath path;
    final boolean showMsg;

    UploadPathRunnable(UploadPathCallback callback, boolean result, PersonalFontCreateAliyunUploadPath path, boolean showMsg) {
        this.callback = callback;
        this.result = result;
        this.path = path;
        this.showMsg = showMsg;
    }

    @Override
    public void run() {

        if (result) {

            if (path == null) {
                if (showMsg) {
                    // 提示
                    ToastUtil.showToast(callback.activity, R.string.personalfont_fontcreate_return_error,
                            ToastUtil.LENGTH_LONG);
                }
            } else {
                // Integer.valueOf throws if path.result is null or not numeric; e.g. "0" goes to
                // case 0 and "2" to the default toast.
                switch (Integer.valueOf(path.result)) {
                    case 0:

                        // The path must be stored before the token request, since TokenRunnable
                        // reads uploadPath.getFontpath() when the token arrives.
                        callback.activity.uploadPath = path;
                        // 获取aliyun token
                        FontCreateStatusManager.getInstance().getAliyunTokenFromServer(callback.activity.saveCallback);

                        break;
                    default:
                        ToastUtil.showToast(callback.activity, path.msg, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {
            // 提示
            ToastUtil.showToast(callback.activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }

    }
}
