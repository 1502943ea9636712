/*
 * Receives the result of the temporary upload-credential request. While the detail activity is
 * still on the activity stack, it hands that result to an AliyunTokenResultRunnable on the shared
 * thread pool, so decoding and upload setup run off the calling thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunTokenRequestCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraDetail owner;

    AliyunTokenRequestCallback(final ActivityPersonalFontCreateCameraDetail detail) {
        super();
        this.owner = detail;
    }

    @Override
    public void onAliyunTokenReceived(final boolean success, final PersonalFontCreateGetAliyunTokenResult personalFontCreateGetAliyunTokenResult) {
        super.onAliyunTokenReceived(success, personalFontCreateGetAliyunTokenResult);
        // A closed activity gets nothing queued, because the runnable writes straight into that
        // activity's fields.
        if(ActivityStack.containsActivity(this.owner)) {
            ThreadPoolManager.getInstance().execute(new AliyunTokenResultRunnable(this, success, personalFontCreateGetAliyunTokenResult));
        }
    }
}
