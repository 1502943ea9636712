/*
 * Passes the personal-detail result to PersonalDetailRunnable on the UI thread of
 * ActivityRegisterEnsure, together with the userId so the runnable can store it.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.personal.PersonalCallback;

class PersonalDetailCallback extends PersonalCallback {
    final ActivityRegisterEnsure activity;
    final int userId;

    PersonalDetailCallback(ActivityRegisterEnsure activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onPersonalDetailResult(final boolean success, final PersonalDetailInfo info) {
        activity.runOnUiThread(new PersonalDetailRunnable(this, success, info));
    }
}
