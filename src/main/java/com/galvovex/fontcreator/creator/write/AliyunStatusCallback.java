/*
 * Receives the font status reply from the request layer and, only while the activity is still on
 * ActivityStack, hands it to AliyunStatusResultRunnable on the UI thread, because that runnable
 * changes the activity's views.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunStatusCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateGetFont activity;

    AliyunStatusCallback(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunStatusReceived(final boolean success, final PersonalFontCreateGetAliyunStatusResult result, final boolean showError) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new AliyunStatusResultRunnable(this, success, result, showError));
        }
    }
}
