/*
 * Receives temporary upload credentials, lets the base callback handle them first, and then, if
 * the activity is still on ActivityStack, runs AliyunTokenResultRunnable on the ThreadPoolManager
 * pool instead of the UI thread, because that runnable builds an OSS client and copies files.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.util.ActivityStack;

class AliyunTokenCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateGetFont activity;

    AliyunTokenCallback(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onAliyunTokenReceived(boolean success, PersonalFontCreateGetAliyunTokenResult result) {
        super.onAliyunTokenReceived(success, result);
        if (ActivityStack.containsActivity(activity)) {
            ThreadPoolManager.getInstance().execute(new AliyunTokenResultRunnable(this, success, result));
        }
    }

}
