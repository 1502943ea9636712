/*
 * Handles the upload-record reply on its own thread. A failed request or a null reply ends with no
 * effect, because the showError branch is empty.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.model.UserSession;

class UploadInfoRunnable implements Runnable {

    final UploadInfoCallback owner;
    final boolean success;
    final PersonalFontCreatePostAliyunUploadInfoResult result;
    final boolean showError;

    UploadInfoRunnable(UploadInfoCallback owner, boolean success, PersonalFontCreatePostAliyunUploadInfoResult result, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        // Only result 0 has an effect. It stores the returned date against the user and
        // fontId.
        if (success) {
            if (result == null) {
                // 格式错误
                if (showError) {
                }
                return;
            }
            // getResult() must hold a decimal integer string, or Integer.valueOf throws and ends
            // this thread uncaught. The value is unboxed for the switch, so "0" becomes 0.
            switch (Integer.valueOf(result.getResult())) {
                case 0: {//成功
                    FontConfig.getInstance().setFontCreateUpdateTime(
                            UserSession.getInstance().getUserId(), owner.activity.fontId,
                            result.getDate());
                }
                break;
                default:
                    break;
            }
        }
    }
}
