/*
 * Takes the personal-info result, stores user_name via setUserName and user_img_url via setToken
 * in UserSession on success, and posts PersonalInfoRefreshTask to refresh the main screen.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.PersonalInfo;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class PersonalInfoCallback extends PersonalCallback {
        final ActivityMain activity;

        PersonalInfoCallback(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
		public void onPersonalInfoResult(boolean success, PersonalInfo personalInfo) {
            super.onPersonalInfoResult(success, personalInfo);
            if (ActivityStack.containsActivity(activity)) {
                // Nothing is posted when the info or its user_name is null, so the screen keeps
                // its old data. A failed request that still carries a name refreshes the UI
                // without touching the session.
                if (personalInfo != null && personalInfo.user_name != null) {
                    if (success && personalInfo != null) {
                        UserSession.getInstance().setUserName(personalInfo.user_name);
                        UserSession.getInstance().setToken(personalInfo.user_img_url);
                    }
                    activity.runOnUiThread(new PersonalInfoRefreshTask(this, personalInfo));
                }
            }
        }
    }
