/*
 * Receives the sensitive-word check result for the add-personal-info screen. Only while that
 * activity is still in the ActivityStack does it post a PersonalInfoListener with the result to
 * the UI thread, and then run the parent handling.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 检查敏感词汇
 */

class CheckSafeCallback extends PersonalFontCreateInfoCallback {

    final ActivityLoginAddPersonalInfo activity;

    CheckSafeCallback(ActivityLoginAddPersonalInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckSafeResult(boolean success, CheckSafeBean response) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new PersonalInfoListener(this, success, response));
            super.onCheckSafeResult(success, response);
        }
    }

}
