/*
 * Step2 handler for the upload-credential reply. After the base handler runs, it passes the
 * success flag and result to AliyunUploadRunnable on the shared thread pool, so decoding and
 * client setup run off the calling thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;

class AliyunTokenCallback2 extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateStep2 activity;

    AliyunTokenCallback2(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunTokenReceived(boolean success, PersonalFontCreateGetAliyunTokenResult result) {
        super.onAliyunTokenReceived(success, result);

        ThreadPoolManager.getInstance().execute(new AliyunUploadRunnable(this, success, result));
    }
}
