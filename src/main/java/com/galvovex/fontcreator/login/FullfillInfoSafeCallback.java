/*
 * Receives a safety-check result on a background callback and passes it to SafeCheckTask on the UI
 * thread of ActivityFullfillPersonInfo.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class FullfillInfoSafeCallback extends PersonalFontCreateInfoCallback {

    final ActivityFullfillPersonInfo activity;

    FullfillInfoSafeCallback(ActivityFullfillPersonInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckSafeResult(final boolean success, final CheckSafeBean safeBean) {
        // If the activity is no longer on ActivityStack, the result is dropped completely, and the
        // superclass handler is skipped as well.
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new SafeCheckTask(this, success, safeBean));
            super.onCheckSafeResult(success, safeBean);
        }
    }
}
