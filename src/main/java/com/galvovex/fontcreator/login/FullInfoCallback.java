/*
 * Receives the result of the profile update request and runs the parent handling first. Then, if
 * the ActivityFullfillPersonInfo screen is still on the ActivityStack, it hands the result to
 * FullInfoTask on the UI thread.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.FullInfoBean;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 修改个人信息回调
 * @classname FullInfoCallback.java
 *
 */
class FullInfoCallback extends LoginCallback {

    final ActivityFullfillPersonInfo activity;

    FullInfoCallback(ActivityFullfillPersonInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onFullInfo(boolean result, FullInfoBean fullInfoBean) {
        super.onFullInfo(result, fullInfoBean);

        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new FullInfoTask(this, result, fullInfoBean));
        }
    }
}
