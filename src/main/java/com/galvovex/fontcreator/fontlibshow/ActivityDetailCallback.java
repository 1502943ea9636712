/*
 * Receives detail results off the UI thread and, only while ActivityStack still tracks the
 * activity, posts a DetailResultTask so they are applied on the UI thread.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.commbean.FontLibDetailInfo;
import com.galvovex.fontcreator.util.ActivityStack;

class ActivityDetailCallback extends DetailLoadCallback {
    final ActivityPersonalFontLibDetail activity;

    ActivityDetailCallback(ActivityPersonalFontLibDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailResult(boolean isSuccess, FontLibDetailInfo fontLibDetail, boolean isLoginInit) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new DetailResultTask(this, isSuccess, fontLibDetail, isLoginInit));
        }
    }
}
