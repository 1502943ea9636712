/*
 * Step2 handler for the reply to the upload-record post. Each reply starts a new plain Thread, not
 * the shared pool, to run UploadInfoRunnable.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;

class UploadInfoCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateStep2 activity;

    UploadInfoCallback(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunUploadInfoPosted(final boolean success, final PersonalFontCreatePostAliyunUploadInfoResult result, final boolean showError) {
        new Thread(new UploadInfoRunnable(this, success, result, showError)).start();
    }

}
