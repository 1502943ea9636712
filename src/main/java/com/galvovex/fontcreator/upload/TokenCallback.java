/*
 * Receives the token server's answer for one OssUploader and lets the base class handle it first.
 * It then moves the work onto the shared pool as a TokenResultTask, so client setup and the first
 * put run off the thread that delivered the callback.
 */
package com.galvovex.fontcreator.upload;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;

class TokenCallback extends PersonalFontCreateInfoCallback {
    final OssUploader OssUploader_this;

    TokenCallback(OssUploader uploader) {
        OssUploader_this = uploader;
    }

    @Override
    public void onAliyunTokenReceived(boolean isOK, PersonalFontCreateGetAliyunTokenResult answer) {
        super.onAliyunTokenReceived(isOK, answer);
        ThreadPoolManager.getInstance().execute(new TokenResultTask(this, isOK, answer));
    }
}
