/*
 * Receives the personal-info answer that follows a font-writer login. Only while the login
 * activity is still in ActivityStack does it post a PersonalInfoResultRunnable to that activity's
 * UI thread, reaching the activity through the LoginResultRunnable that created it.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalInfoCallback extends PersonalCallback {
    final LoginResultRunnable runnable;

    PersonalInfoCallback(LoginResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onPersonalInfoResult(final boolean success, final PersonalInfo info) {
        super.onPersonalInfoResult(success, info);
        if (ActivityStack.containsActivity(this.runnable.callback.activity)) {
            this.runnable.callback.activity.runOnUiThread(new PersonalInfoResultRunnable(this, success, info));
        }

    }
}
