/*
 * Passes an Aliyun status reply to the camera detail activity by running an AliyunStatusResultTask
 * on that activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunStatusCallback2 extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraDetail detail;

    AliyunStatusCallback2(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAliyunStatusReceived(boolean success, PersonalFontCreateGetAliyunStatusResult result, boolean showError) {
        // A reply that arrives after the activity has left the activity stack is dropped, so no
        // view work is done for it.
        if (ActivityStack.containsActivity(this.detail)) {
            this.detail.runOnUiThread(new AliyunStatusResultTask(this, success, result, showError));
        }

    }
}
